package unnamed;

/**
 * A chapter of a playlist: a timed event from its mark to the next, labelled with its name.
 */
public class ChapterInfo extends TimedEvent {
    public ChapterInfo(long start, long end, String label) {
        // TimedEvent takes the label first, then start and end.
        super(label, start, end);
    }

    public long getStart() {
        return getStartTime();
    }

    public long getEnd() {
        return getEndTime();
    }

    public String getLabel() {
        return getName();
    }
}
