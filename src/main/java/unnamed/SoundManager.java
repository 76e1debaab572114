/*
 * Lazily creates one shared player that loads sounds/NAME.wav relative to this class's package and
 * starts it on a new Clip. A missing file or playback error is logged, not thrown.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Plays the menu sounds named by the program: sounds/NAME.wav beside this class.
 */
public class SoundManager {
    private static SoundManager instance;

    public static synchronized SoundManager getInstance() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    public void play(String name) {
        InputStream in = getClass().getResourceAsStream("sounds/" + name + ".wav");
        if (in == null) {
            Log.warn("no sound " + name);
            return;
        }
        try {
            Clip clip = AudioSystem.getClip();
            // Buffering lets AudioSystem mark and reset the stream while it detects the audio
            // format.
            clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
            clip.start();
        } catch (Exception e) {
            Log.warn("sound " + name + " not played: " + e);
        }
    }
}
