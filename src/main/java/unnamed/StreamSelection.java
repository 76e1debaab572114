package unnamed;

/**
 * The stream a stream command selects (a stream info id) and the profile it is chosen under.
 */
public class StreamSelection {
    private final String profile;
    private final String streamName;

    public StreamSelection(String profile, String streamName) {
        this.profile = profile;
        this.streamName = streamName;
    }

    public String getStreamName() {
        return streamName;
    }

    /**
     * For logs; the stream name is null for a subtitle-off command.
     */
    public String toString() {
        return streamName + " (profile " + profile + ")";
    }
}
