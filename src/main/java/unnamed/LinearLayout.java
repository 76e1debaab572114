package unnamed;

/**
 * A panel that sets its children one after another, across (HORIZONTAL) or down, each as tall as
 * the layout when that is set.
 */
public class LinearLayout extends Panel {
    private final int orientation;
    /**
     * The far edge of the last added child; the next child starts there.
     */
    private int end;

    public LinearLayout(Widget parent, boolean clipping, int orientation) {
        super(parent, clipping);
        this.orientation = orientation;
    }

    public void add(Widget child) {
        addSpaced(child, 0);
    }

    public void addSpaced(Widget child, int gap) {
        if (orientation == Alignment.HORIZONTAL) {
            // With end 100 and gap 8 a child goes to x 108, and end becomes 108 plus its width.
            child.setX(end + gap);
            // Height is copied only across and only when the layout has one; a vertical layout
            // leaves sizes alone.
            if (getHeight() > 0)
                child.setHeight(getHeight());
            end = child.getX() + child.getWidth();
        } else {
            child.setY(end + gap);
            end = child.getY() + child.getHeight();
        }
        super.add(child);
    }
}
