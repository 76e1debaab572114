package unnamed;

/**
 * Acts on the player's playback events it supports, with the stream settings of the playlist
 * being played.
 */
public abstract class PlaybackEventHandler extends EventHandler {
    protected StreamSettings streamSettings;

    public boolean handleEvent(GuiEvent event) {
        int[] ids = getSupportedEventIds();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == event.getCode()) {
                // Settings are read afresh from the playlist now playing on every supported event;
                // null when nothing plays.
                Playlist current = DiscManager.getInstance().getActiveDisc().getCurrentPL();
                streamSettings = current == null ? null : current.getStreamSettings();
                applyDefaultSelection(event);
            }
        }
        // Returns defaultResult whether or not the event was supported.
        return defaultResult;
    }

    /**
     * Subscribes to the supported events.
     */
    public void register() {
        // Subscribes once for each supported id.
        int[] ids = getSupportedEventIds();
        for (int i = 0; i < ids.length; i++)
            EventManager.getInstance().subscribe(this, ids[i]);
    }

    protected abstract void applyDefaultSelection(GuiEvent event);

    protected abstract int[] getSupportedEventIds();
}
