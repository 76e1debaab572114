package unnamed;

import java.util.ArrayList;

/**
 * The id of a widget or handler and the style groups it belongs to.
 */
public class Identification {
    /**
     * Null until setID; groups keep the order added, and a duplicate is added again.
     */
    private String id;
    private final ArrayList groups = new ArrayList();

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void addGroup(String group) {
        groups.add(group);
    }
}
