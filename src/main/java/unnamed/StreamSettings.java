package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The stream choices of a playlist: its defaults from the disc and the audio, subtitle stream and
 * subtitle flag now set. A change is sent to the player.
 */
public class StreamSettings implements XmlSerializable {
    public String DefaultAudioStreamInfo_ID;
    public String DefaultSubtitlesStreamInfo_ID;

    Playlist playlist;
    private String audio;
    private boolean subtitlesOn;

    public String getAudioStreamSetting() {
        // Until audio is chosen, the disc's default audio counts as the setting.
        return audio != null ? audio : DefaultAudioStreamInfo_ID;
    }

    public List getAudios() {
        // Reads through playlist, which Playlist.getStreamSettings sets.
        return Arrays.asList(playlist.getAudioStreams());
    }

    public List getSubtitles() {
        return Arrays.asList(playlist.getSubtitleStreams());
    }

    public void setAudioStream(String id) {
        // Choosing the audio already in effect sends nothing; id must not be null.
        if (id.equals(getAudioStreamSetting()))
            return;
        audio = id;
        send(CommandDispatcher.AUDIO, id);
    }

    public void setSubtitlesFlag(boolean on) {
        // Turning subtitles on sends nothing here; setSubtitlesStream sends the stream.
        subtitlesOn = on;
        if (!on)
            send(CommandDispatcher.SUBTITLE_OFF, null);
    }

    /**
     * Shows the stream when subtitles are on.
     */
    public void setSubtitlesStream(String id) {
        // Sends only after setSubtitlesFlag(true), since subtitlesOn starts false.
        if (subtitlesOn)
            send(CommandDispatcher.SUBTITLE_ON, id);
    }

    private void send(int code, String id) {
        // Every command carries the default feature's stream profile name.
        String profile = DiscManager.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
        CommandDispatcher.getInstance().send(new Command(code, new StreamSelection(profile, id)));
    }
}
