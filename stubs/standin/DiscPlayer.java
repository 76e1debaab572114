/*
 * Runs player commands against the active disc's playlists and answers each one through the event
 * manager. Before each switch, play stores the current playlist's media time as its resume point,
 * restarts the clock and cancels the old end timer. It then sets a daemon timer that clears the
 * playlist and posts the end event once the rest of the playlist's duration has passed. SEEK
 * replays the current playlist from the given time.
 */
package standin;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Command;
import unnamed.CommandDispatcher;
import unnamed.DiscManager;
import unnamed.EventManager;
import unnamed.GuiEvent;
import unnamed.Playlist;
import unnamed.PsrAdapter;
import unnamed.StreamSelection;
import unnamed.Track;

/**
 * Stand-in for the Blu-ray player (a device, not rebuilt here). It takes the program's commands,
 * prints what it now plays and shows, keeps the media time (running from the play at real speed)
 * and the subtitle register, and answers with playback events: 2000 and 3012 when a playlist
 * starts, 3005 when one resumes, 3007 after a seek, 3015 at the end of a playlist.
 */
public class DiscPlayer {
    private static DiscPlayer instance;

    private String playlist;
    private long mediaStart;
    private long wallStart;
    private final HashMap resumePoints = new HashMap();
    private Timer endTimer;

    public static synchronized DiscPlayer getInstance() {
        if (instance == null)
            instance = new DiscPlayer();
        return instance;
    }

    public void execute(Command command) {
        int code = command.getCode();
        Object data = command.getData();
        if (code == CommandDispatcher.PLAY || code == CommandDispatcher.RESUME) {
            Long resume = data != null && data.equals(playlist) ? new Long(getMediaTime()) : (Long) resumePoints.get(data);
            play((String) data, code == CommandDispatcher.RESUME && resume != null ? resume.longValue() : 0);
            post(code == CommandDispatcher.RESUME ? 3005 : 2000);
            if (code == CommandDispatcher.PLAY)
                post(3012);
        } else if (code == CommandDispatcher.SEEK) {
            play(playlist, ((Long) data).longValue());
            post(3007);
        } else if (code == CommandDispatcher.AUDIO) {
            Track track = track(((StreamSelection) data).getStreamName(), true);
            System.out.println("player: audio " + data);
            new PsrAdapter().setPSR(1, track == null ? 0xFF : track.StreamID);
        } else if (code == CommandDispatcher.SUBTITLE_ON) {
            Track track = track(((StreamSelection) data).getStreamName(), false);
            System.out.println("player: subtitles on, " + data);
            new PsrAdapter().setPSR(2, 0x80000000 | (track == null ? 0xFFF : track.StreamID), 0x80000FFF);
        } else if (code == CommandDispatcher.SUBTITLE_OFF) {
            System.out.println("player: subtitles off");
            new PsrAdapter().setPSR(2, 0, 0x80000000);
        } else {
            System.out.println("player: code 0x" + Integer.toHexString(code));
        }
    }

    private synchronized void play(String name, long from) {
        Playlist target = name == null ? null : DiscManager.getInstance().getActiveDisc().getPlaylist(name);
        if (target == null) {
            System.out.println("player: no playlist " + name);
            return;
        }
        if (playlist != null)
            resumePoints.put(playlist, new Long(getMediaTime()));
        if (endTimer != null)
            endTimer.cancel();
        playlist = name;
        mediaStart = from;
        wallStart = System.currentTimeMillis();
        System.out.println("player: playing " + name + " from " + from / 1000 + " s");
        endTimer = new Timer(true);
        endTimer.schedule(new TimerTask() {
            public void run() {
                synchronized (DiscPlayer.this) {
                    resumePoints.remove(playlist);
                    playlist = null;
                }
                System.out.println("player: end of playlist");
                post(3015);
            }
        }, Math.max(0, (long) (target.Duration * 1000) - from));
    }

    private Track track(String streamInfoId, boolean audio) {
        Playlist current = playlist == null ? null : DiscManager.getInstance().getActiveDisc().getPlaylist(playlist);
        Track[] tracks = current == null ? new Track[0] : audio ? (Track[]) current.getAudioStreams() : current.getSubtitleStreams();
        for (int i = 0; i < tracks.length; i++)
            if (tracks[i].StreamInfo_ID.equals(streamInfoId))
                return tracks[i];
        return null;
    }

    private void post(int code) {
        EventManager.getInstance().postEvent(new GuiEvent(code), null);
    }

    /**
     * The playlist playing, or null.
     */
    public synchronized String getPlaylist() {
        return playlist;
    }

    /**
     * The media time in milliseconds; 0 when nothing plays.
     */
    public synchronized long getMediaTime() {
        return playlist == null ? 0 : mediaStart + System.currentTimeMillis() - wallStart;
    }
}
