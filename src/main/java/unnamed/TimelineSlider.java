package unnamed;

import java.util.ArrayList;

/**
 * The timeline view: its bars, a time box with the position's time, a bookmarks button (taking
 * the focus when the slider is interactive) and its markers. pack() moves the bars and the time
 * box to the player's media time.
 */
public class TimelineSlider extends ButtonGroup {
    private final Label timeBox;
    private final Label bookmarksButton;
    private final ArrayList bars = new ArrayList();

    public TimelineSlider(String id, String prefix) {
        super(id);
        timeBox = new Label(prefix + "TimeBox");
        timeBox.setWidth(200);
        timeBox.setHeight(MenuUtil.defaultRowHeight);
        add(timeBox);
        // The bookmarks button is built with this slider and attached with addChild, not with add
        // like the time box and the markers.
        bookmarksButton = new Label(this, prefix + "Bookmarks");
        addChild(bookmarksButton);
    }

    public Label getTimeBox() {
        return timeBox;
    }

    public Label getBookmarksButton() {
        return bookmarksButton;
    }

    /**
     * Only the bookmarks button changes; the bars and the time box are left as they are.
     */
    public void setInteractive(boolean interactive) {
        bookmarksButton.setEnabled(interactive);
    }

    public void addMarker(Marker marker) {
        add(marker);
    }

    /**
     * Only bars registered here follow the clock in pack().
     */
    void addBar(TimelineBar bar) {
        bars.add(bar);
    }

    public void pack() {
        // One clock reading serves every bar and the time box, so they always show the same
        // moment.
        long time = Clock.getInstance().getTime();
        for (int i = 0; i < bars.size(); i++)
            ((TimelineBar) bars.get(i)).setPosition(time);
        timeBox.setText(TimelineBar.format(time));
    }
}
