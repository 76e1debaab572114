package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One event: a remote key code (37-40 arrows, 48-57 digits), an OK (1001), a player event or one
 * of the program's own codes, with its source and extra values by name.
 */
public class GuiEvent {
    private final Object source;
    private final int code;
    /**
     * Made per event and handed out as is by getExtraInfo; keys such as "DATA" or "RC_N_STR" are
     * put by the sender.
     */
    private final Map extraInfo = new HashMap();
    private boolean repeatable;

    /**
     * With no source, getSource returns null.
     */
    public GuiEvent(int code) {
        this(null, code);
    }

    public GuiEvent(Object source, int code) {
        this.source = source;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Object getSource() {
        return source;
    }

    public Map getExtraInfo() {
        return extraInfo;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public String toString() {
        // repeatable shows only here; nothing else in this class reads it.
        return "event " + code + (repeatable ? " (repeatable) " : " ") + extraInfo;
    }
}
