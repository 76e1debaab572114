package unnamed;

/**
 * The subtitle display flag: bit 31 of player setting register 2.
 */
public class SubtitleState {
    public static final int DISPLAY_FLAG = 0x80000000;

    public static void setEnabled(boolean enabled) {
        // The mask keeps register 2's other bits, including the stream number.
        new PsrAdapter().setPSR(2, enabled ? DISPLAY_FLAG : 0, DISPLAY_FLAG);
    }
}
