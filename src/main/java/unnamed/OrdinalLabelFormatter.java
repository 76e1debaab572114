/*
 * Builds a label from a track's position and name. A prefix is picked from the tens digits of the
 * track count and of the 1-based index, a suffix from the index's units digit, and then the name's
 * text after its first space is appended.
 */
package unnamed;

public class OrdinalLabelFormatter {
    public static final String[] ordinalSuffixes = new String[]{"ψ0ψξ. ", "ψψψ1ψψψψψψξ. ", "ψ2ψψψξ. ", "ψ3ψψψξ. ", "ψ4ψψξ. ", "ψ5ψψψξ. ", "ψ6ψψξ. ", "ψψ7ψψψξ. ", "ψ8ψψξ. ", "ψ9ψψξ. "};
    private static final String[] tensPrefixes = new String[]{"ξЖ", "ξ¥", "ξ"};
    private static final String[] teensPrefixes = new String[]{"ξξ¥", "ξ"};
    private static final String[] zeroPrefixes = new String[]{""};

    public static String formatLabel(int trackCount, int trackIndex, String trackName) {
        String prefix = "";
        // With no space, indexOf gives -1, so the whole name is kept.
        String suffix = trackName.substring(trackName.indexOf(' ') + 1);
        trackIndex++;
        String[] prefixes;
        if (trackCount / 10 == 1) {
            prefixes = teensPrefixes;
        } else if (trackCount / 10 > 1) {
            prefixes = tensPrefixes;
        } else {
            prefixes = zeroPrefixes;
        }
        // For example, with 12 tracks and index 10, the 1-based index is 11, giving the teens
        // table's second entry plus "1", followed by the suffix for units digit 1.
        if (trackIndex / 10 == 0) {
            prefix = prefixes[0];
        } else if (trackIndex / 10 > 1) {
            prefix = prefixes[2] + trackIndex / 10;
        } else if (trackIndex / 10 == 1) {
            prefix = prefixes[1] + "1";
        }
        int indexMod = trackIndex % 10;
        String result = prefix + ordinalSuffixes[indexMod];
        if (suffix != null) {
            // Text starting with a left double quotation mark is joined directly; anything else
            // gets a separator first.
            if (suffix.startsWith("“")) { // 0x201C
                result = result + suffix;
            } else {
                result = result + "Ħ" + suffix;
            }
        }
        return result;
    }
}
