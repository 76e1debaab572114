/*
 * Applies the active disc's default feature stream profile to the current audio and subtitle
 * settings, then logs the event. getInstance lazily creates one shared instance in a static field.
 * applyDefaultSelection reads the inherited streamSettings and the DiscManager's active disc.
 */
package unnamed;

public class DefaultStreamSelector extends PlaybackEventHandler {
    public DefaultStreamSelector() {
    }

    static PlaybackEventHandler getInstance() {
        if (instance == null) {
            instance = new DefaultStreamSelector();
        }
        return instance;
    }

    protected void applyDefaultSelection(GuiEvent event) {
        final DiscManager discManager = DiscManager.getInstance();
        final StreamProfile defaultProfile = discManager.getActiveDisc().getDefaultFeatureStreamProfile();
        // Nothing changes if there are no stream settings, no current audio setting or no default
        // profile; the event is still logged.
        if (streamSettings != null) {
            if (streamSettings.getAudioStreamSetting() != null && defaultProfile != null) {
                String selectedAudioId = null, selectedSubtitleId = null;
                boolean subtitleEnabled = false;
                // If the current audio differs from the profile's, a dialogue audio stream
                // matching the default setting is picked, along with a subtitle matched to the
                // profile; subtitles turn on only if a subtitle matched. Otherwise the profile's
                // own subtitle stream and flag are reused if that stream is available.
                if (!streamSettings.getAudioStreamSetting().equals(defaultProfile.getAudioStreamSetting())) {
                    selectedAudioId = StreamSelector.matchStream(streamSettings.getAudios(), StreamDefaults.DEFAULT_SETTING, -1L, "DIALOGUE");
                    selectedSubtitleId = StreamSelector.matchStreamToProfile(streamSettings.getSubtitles(), defaultProfile, true, "DIALOGUE", StreamUtil.PerformMatchSettingToAudio(defaultProfile, true));
                    if (selectedSubtitleId != null) {
                        subtitleEnabled = true;
                    }
                } else {
                    SubtitleStream sub = StreamUtil.GetSubStreamInfo(defaultProfile.getSubtitleStreamSetting());
                    if (streamSettings.getSubtitles().contains(sub)) {
                        subtitleEnabled = defaultProfile.getSubtitleFlagSetting();
                        selectedSubtitleId = defaultProfile.getSubtitleStreamSetting();
                    }
                }
                if (selectedAudioId != null) {
                    streamSettings.setAudioStream(selectedAudioId);
                }
                // The flag is always written, so when no subtitle was chosen, subtitles end up
                // switched off.
                streamSettings.setSubtitlesFlag(subtitleEnabled);
                if (selectedSubtitleId != null) {
                    streamSettings.setSubtitlesStream(selectedSubtitleId);
                }
            }

        }
        final EventLogger bethLogger = EventLogger.getInstance();
        bethLogger.log(event);
    }

    protected int[] getSupportedEventIds() {
        return new int[]{3012, 3005, 3007, 2000, 3015};
    }

    static DefaultStreamSelector instance;
}
