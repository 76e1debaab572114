package unnamed;

/**
 * A named window of media time, from its start up to its end, in milliseconds.
 */
public class TimedEvent {
    private final String name;
    private final long startTime;
    private final long endTime;

    /**
     * Values are fixed once built; start and end are taken as given.
     */
    public TimedEvent(String name, long startTime, long endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
