/*
 * Reads the media time from the DiscPlayer singleton on each call, holding no time of its own.
 */
package unnamed;

import standin.DiscPlayer;

/**
 * The player's media time in milliseconds.
 */
public class Clock {
    private static Clock instance;

    public static synchronized Clock getInstance() {
        if (instance == null)
            instance = new Clock();
        return instance;
    }

    public long getTime() {
        return DiscPlayer.getInstance().getMediaTime();
    }
}
