package unnamed;

/**
 * Stream helpers over the disc's main feature.
 */
public class StreamUtil {
    /**
     * The feature's subtitle stream with the stream info id, or null.
     */
    public static SubtitleStream GetSubStreamInfo(String id) {
        // Searches only the default feature's playlist, not the one playing.
        SubtitleStream[] streams = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getSubtitleStreams();
        for (int i = 0; i < streams.length; i++)
            if (streams[i].StreamInfo_ID.equals(id))
                return streams[i];
        return null;
    }

    /**
     * Whether the subtitles are matched along with the audio: only when they are wanted and the
     * profile shows subtitles.
     */
    public static boolean PerformMatchSettingToAudio(StreamProfile profile, boolean wanted) {
        // Both must hold; a profile that hides subtitles never matches, whatever is wanted.
        return wanted && profile.getSubtitleFlagSetting();
    }
}
