/*
 * Holds one mutable name, null until setName is called.
 */
package unnamed;

/**
 * A named item.
 */
public class BaseItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
