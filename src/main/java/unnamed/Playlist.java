package unnamed;

/**
 * A playlist of the disc: its name, duration in seconds, streams, stream settings and chapter
 * marks.
 */
public class Playlist implements XmlSerializable {
    public String Name;
    public float Duration;
    /**
     * Empty arrays rather than null, so a playlist without streams or marks loops zero times.
     */
    public AudioStream[] AudioStream = new AudioStream[0];
    public SubtitleStream[] SubtitleStream = new SubtitleStream[0];
    public StreamSettings StreamSettings;
    public TimedEntry[] Chapter = new TimedEntry[0];

    public AudioStream[] getAudioStreams() {
        return AudioStream;
    }

    public SubtitleStream[] getSubtitleStreams() {
        return SubtitleStream;
    }

    public StreamSettings getStreamSettings() {
        // Links the settings back to this playlist so they can read its audio and subtitle lists.
        if (StreamSettings != null)
            StreamSettings.playlist = this;
        return StreamSettings;
    }
}
