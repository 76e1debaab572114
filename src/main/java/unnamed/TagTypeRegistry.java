/*
 * Maps tag names to class names in a HashMap; registering a tag again replaces its class name, and
 * an unknown tag looks up null.
 */
package unnamed;

import java.util.HashMap;

/**
 * The class name that reads each tag.
 */
public class TagTypeRegistry {
    private final HashMap classNames = new HashMap();

    public void register(String tagName, String className) {
        classNames.put(tagName, className);
    }

    public String lookup(String tagName) {
        return (String) classNames.get(tagName);
    }
}
