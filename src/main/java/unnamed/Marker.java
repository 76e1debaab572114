package unnamed;

/**
 * A mark on a timeline: a window of media time with a label, drawn in the named BOOKMARK_SKIN.
 */
public class Marker extends Widget {
    private final long start;
    private final long end;
    private final String label;

    public Marker(String id, long start, long end, String label) {
        super(id, "BOOKMARK_SKIN");
        this.start = start;
        this.end = end;
        this.label = label;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getLabel() {
        return label;
    }
}
