package unnamed;

import java.util.Comparator;

/**
 * Orders the timed events of a TimedEventHandler by start time.
 */
public class EventComparator implements Comparator {
    public EventComparator(TimedEventHandler handler) {
    }

    public int compare(Object a, Object b) {
        long start = ((TimedEvent) a).getStartTime();
        long other = ((TimedEvent) b).getStartTime();
        // Compared rather than subtracted, so a large long difference cannot overflow the int
        // result.
        return start < other ? -1 : start > other ? 1 : 0;
    }
}
