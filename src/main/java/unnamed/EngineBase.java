package unnamed;

public abstract class EngineBase extends EventHandler {
    public EngineBase() {
        // Runs on every construction, after EventHandler's constructor.
        Initializer.initialize();
    }
}
