package unnamed;

public abstract class EngineBase extends GameObject {
    public EngineBase() {
        // Runs on every construction, after GameObject's constructor.
        Initializer.initialize();
    }
}
