package unnamed;

import java.awt.Graphics2D;

/**
 * A time track (its time label) with a marker at the position and a label with the position's
 * time. An animated bar follows the player's media time on every draw.
 */
public class TimelineBar extends Widget {
    private final Image track;
    private TextLabel label;
    private ImageButton marker;
    private long duration;
    private long position;
    private boolean animated;

    public TimelineBar(TimelineSlider slider, String id, String image) {
        super(id, null);
        setParent(slider);
        slider.addBar(this);
        track = new Image(this, image);
        add(track);
        // The bar takes the size of its track image.
        setWidth(track.getWidth());
        setHeight(track.getHeight());
    }

    public Widget getTimeLabel() {
        return track;
    }

    public void setLabel(TextLabel label) {
        this.label = label;
        add(label);
    }

    public void addMarkerImage(ImageButton marker) {
        this.marker = marker;
        add(marker);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    protected void paint(Graphics2D g) {
        // An animated bar replaces any set position with the clock time on every draw.
        if (animated)
            position = Clock.getInstance().getTime();
        // The marker stays put until the duration is positive, which also avoids dividing by zero.
        // A position past the end is pinned to the end. The marker is centred on its point: track
        // at 10, width 400, 30 of 60 s, marker 20 wide gives x = 200.
        if (marker != null && duration > 0)
            marker.setX(track.getX() + (int) (track.getWidth() * Math.min(position, duration) / duration) - marker.getWidth() / 2);
        // The label shows the position even when the marker cannot move.
        if (label != null)
            label.setText(format(position));
    }

    /**
     * hh:mm:ss of a time in milliseconds.
     */
    static String format(long ms) {
        long s = ms / 1000;
        // Hours are not capped: 90061000 ms gives 25:01:01.
        return (s / 3600 < 10 ? "0" : "") + s / 3600 + ":" + (s / 60 % 60 < 10 ? "0" : "") + s / 60 % 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
    }
}
