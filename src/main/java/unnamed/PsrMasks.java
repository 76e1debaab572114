package unnamed;

/**
 * The bits each player setting register keeps (register 2: the subtitle stream number and, in
 * bit 31, whether subtitles show).
 */
public class PsrMasks {
    /**
     * Indexed by register number 0 to 31; long so masks with bit 31 set stay positive. A 0 mask
     * keeps no bits.
     */
    public static final long[] VALUE_MASKS = {
        0x000000FFL, 0x000000FFL, 0x80000FFFL, 0x000000FFL, 0x0000FFFFL, 0x0000FFFFL, 0x0000FFFFL, 0x0000FFFFL,
        0xFFFFFFFFL, 0x0000FFFFL, 0x0000FFFFL, 0x000000FFL, 0x000000FFL, 0x000000FFL, 0x0000FFFFL, 0x0000FFFFL,
        0x00FFFFFFL, 0x00FFFFFFL, 0x00FFFFFFL, 0x0000FFFFL, 0x000000FFL, 0x00000000L, 0x00000000L, 0x00000000L,
        0x00000000L, 0x00000000L, 0x00000000L, 0x00000000L, 0x00000000L, 0x000000FFL, 0x0000FFFFL, 0xFFFFFFFFL
    };
}
