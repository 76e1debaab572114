package unnamed;

/**
 * A named choice of streams: the audio, the subtitle and whether subtitles show.
 */
public class StreamProfile implements XmlSerializable {
    public String Name;
    public String Audio;
    public String Subtitle;
    /**
     * Subtitles are matched along with the audio only while this is true.
     */
    public boolean SubtitleFlag;

    public String getAudioStreamSetting() {
        return Audio;
    }

    public String getSubtitleStreamSetting() {
        return Subtitle;
    }

    public boolean getSubtitleFlagSetting() {
        return SubtitleFlag;
    }
}
