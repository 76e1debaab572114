package unnamed;

/**
 * Sets up the engine once: the player setting registers, the disc and the context invoker.
 */
public class Initializer {
    private static boolean initialized;

    public static synchronized void initialize() {
        if (initialized)
            return;
        // Set before the steps below, so a second call returns even if one of them throws.
        initialized = true;
        ScreenBase.psrHandler = new PlayerSettingRegisters();
        ScreenBase.psrHandler.Initialize();
        // Called for its effect of loading the disc; the result is dropped.
        DiscManager.getInstance().getActiveDisc();
        PropertyEvent.getInstance().setContextInvoker(new XletContextInvoker());
    }
}
