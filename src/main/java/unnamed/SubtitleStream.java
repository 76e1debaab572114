package unnamed;

/**
 * A Track typed "SUBTITLE".
 */
public class SubtitleStream extends Track {
    public SubtitleStream() {
        // Every subtitle stream reports type SUBTITLE from construction on.
        type = "SUBTITLE";
    }
}
