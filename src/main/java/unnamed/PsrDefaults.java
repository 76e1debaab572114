package unnamed;

/**
 * The value of each player setting register before anything sets it.
 */
public class PsrDefaults {
    private static final int[] DEFAULTS = {
        1, 1, 0x00000FFF, 1, 1, 1, 0, 0,
        0, 0, 0xFFFF, 0, 0xFF, 0xFF, 0xFFFF, 0xFFFF,
        0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0x0000FFFF, 0x00000001, 0, 0, 0,
        0, 0, 0, 0, 0, 0x00000003, 0x00000000, 0x00020000
    };

    public static int get(int number) {
        // Numbers run 0 to 31; any other throws ArrayIndexOutOfBoundsException.
        return DEFAULTS[number];
    }
}
