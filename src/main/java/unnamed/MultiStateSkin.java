package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The renderers of a skin by widget state. In MULTI_STATE_MODE each state has its own (a state
 * without one shows the normal one); in SINGLE_STATE_MODE the normal one serves every state.
 */
public class MultiStateSkin {
    public static final int SINGLE_STATE_MODE = 0;
    public static final int MULTI_STATE_MODE = 1;

    private int mode = SINGLE_STATE_MODE;
    private final Map states = new HashMap();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void putState(String state, Renderable renderer) {
        states.put(state, renderer);
    }

    void putStates(Map renderers) {
        states.putAll(renderers);
    }

    public Renderable getRenderer(String state) {
        // Only MULTI_STATE_MODE looks the state up; in SINGLE_STATE_MODE renderer stays null, so
        // the normal renderer always answers.
        Renderable renderer = mode == MULTI_STATE_MODE ? (Renderable) states.get(state) : null;
        // A state with no renderer falls back to NORMAL_STATE; null when that is missing too.
        return renderer != null ? renderer : (Renderable) states.get(Widget.NORMAL_STATE);
    }
}
