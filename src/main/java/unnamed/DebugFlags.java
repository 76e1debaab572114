package unnamed;

/**
 * Debugging switches, from system properties: unnamed.showFreeSpaces paints the image cache's
 * free spaces red.
 */
public class DebugFlags {
    private static DebugFlags instance;

    public static synchronized DebugFlags getInstance() {
        if (instance == null)
            instance = new DebugFlags();
        return instance;
    }

    public boolean showFreeSpaces() {
        // Read on every call, so a property set at run time takes effect. Only the text true, in
        // any case, turns it on.
        return Boolean.getBoolean("unnamed.showFreeSpaces");
    }
}
