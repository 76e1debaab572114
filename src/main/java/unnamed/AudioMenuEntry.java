package unnamed;

/**
 * An audio choice of the menus: the stream info id, its content, its label and its rank.
 */
public class AudioMenuEntry {
    public final String streamId;
    public final String content;
    public final String label;
    public final int rank;

    /**
     * All fields are final, so an entry never changes after it is made.
     */
    public AudioMenuEntry(String streamId, String content, String label, int rank) {
        this.streamId = streamId;
        this.content = content;
        this.label = label;
        this.rank = rank;
    }
}
