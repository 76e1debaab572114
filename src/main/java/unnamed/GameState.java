package unnamed;

/**
 * Whether the controls take keys; locked while a chapter number is being typed.
 */
public class GameState {
    private static GameState instance;
    /**
     * Starts false; nothing here unlocks it by itself.
     */
    private boolean inputLocked;

    /**
     * Made on first use; synchronized so two threads cannot each make an instance.
     */
    public static synchronized GameState getInstance() {
        if (instance == null)
            instance = new GameState();
        return instance;
    }

    public boolean isInputLocked() {
        return inputLocked;
    }

    public void setInputLocked(boolean inputLocked) {
        this.inputLocked = inputLocked;
    }
}
