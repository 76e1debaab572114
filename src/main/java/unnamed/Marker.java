package unnamed;

/**
 * A mark on a timeline at a media time, drawn in the named BOOKMARK_SKIN.
 */
public class Marker extends Widget {
    private final long start;

    public Marker(String id, long start) {
        // Every marker uses the same skin name; start is fixed when it is made.
        super(id, "BOOKMARK_SKIN");
        this.start = start;
    }

    public long getStart() {
        return start;
    }
}
