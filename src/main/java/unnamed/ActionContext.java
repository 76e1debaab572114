package unnamed;

import java.util.HashMap;

/**
 * The chain of actions by name, so that an action can hand on to the next one.
 */
public class ActionContext {
    private final HashMap actions = new HashMap();

    public void put(String name, Action action) {
        actions.put(name, action);
    }

    public Action get(String name) {
        // A null or unknown name gives null; a later put under a name replaces the earlier action.
        return name == null ? null : (Action) actions.get(name);
    }
}
