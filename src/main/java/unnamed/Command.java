package unnamed;

/**
 * A command for the player: its code and the value it takes.
 */
public class Command {
    private final int code;
    private final Object data;

    /**
     * data may be null, as sendCode sends it; what it holds depends on the code.
     */
    public Command(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
