package unnamed;

/**
 * Logs the playback events the program acts on, with the playlist and media time they came at.
 */
public class EventLogger {
    private static EventLogger instance;

    public static synchronized EventLogger getInstance() {
        if (instance == null)
            instance = new EventLogger();
        return instance;
    }

    public void log(GuiEvent event) {
        // The first log may read the disc description, and throws IllegalStateException if it is
        // unreadable.
        Playlist current = DiscManager.getInstance().getActiveDisc().getCurrentPL();
        Log.debug(event + " in " + (current == null ? "no playlist" : current.Name) + " at " + Clock.getInstance().getTime() + " ms");
    }
}
