package unnamed;

import java.util.List;

/**
 * Picks streams by their setting and content.
 */
public class StreamSelector {
    /**
     * The stream info id of the first track with the content whose stream info id is the setting
     * (any, for DEFAULT_SETTING) and whose stream number is the given one (any, for -1).
     */
    public static String matchStream(List tracks, String setting, long streamNumber, String content) {
        for (int i = 0; i < tracks.size(); i++) {
            Track track = (Track) tracks.get(i);
            // A negative number matches every stream number; the setting must match exactly, the
            // content ignoring case. The first hit in list order wins.
            if ((streamNumber < 0 || track.StreamID == streamNumber)
                    && (StreamDefaults.DEFAULT_SETTING.equals(setting) || track.StreamInfo_ID.equals(setting))
                    && content.equalsIgnoreCase(track.getStreamInfo().Content))
                return track.StreamInfo_ID;
        }
        return null;
    }

    /**
     * The subtitle to show with the profile: none unless matching is asked; else the profile's
     * own subtitle when it has the content, else, when any may do, the first with the content.
     */
    public static String matchStreamToProfile(List subtitles, StreamProfile profile, boolean anyMayDo, String content, boolean match) {
        // Without match no subtitle is chosen, whatever the profile says.
        if (!match)
            return null;
        String own = matchStream(subtitles, profile.getSubtitleStreamSetting(), -1L, content);
        // Falls back to any stream with the content only when anyMayDo; null when neither search
        // finds one.
        return own != null || !anyMayDo ? own : matchStream(subtitles, StreamDefaults.DEFAULT_SETTING, -1L, content);
    }
}
