package unnamed;

/**
 * Gives its subclasses the player setting registers the program uses.
 */
public class ScreenBase {
    /**
     * Static, so every screen shares one set; null until assigned.
     */
    protected static PlayerSettingRegisters psrHandler;
}
