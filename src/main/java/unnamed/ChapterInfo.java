package unnamed;

/**
 * A chapter of a playlist: its window of media time in milliseconds and its label.
 */
public class ChapterInfo {
    private final long start;
    private final long end;
    private final String label;

    public ChapterInfo(long start, long end, String label) {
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
