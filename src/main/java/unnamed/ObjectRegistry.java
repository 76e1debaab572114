package unnamed;

import java.util.HashMap;

/**
 * Every widget and menu with an id, found by that id.
 */
public class ObjectRegistry {
    private static ObjectRegistry instance;
    private final HashMap objects = new HashMap();

    /**
     * Created on first use; synchronized so racing first calls share one instance.
     */
    public static synchronized ObjectRegistry getInstance() {
        if (instance == null)
            instance = new ObjectRegistry();
        return instance;
    }

    /**
     * Registering the same id again replaces the earlier object.
     */
    public void register(String id, Object object) {
        objects.put(id, object);
    }

    public Object getObject(String id) {
        return objects.get(id);
    }
}
