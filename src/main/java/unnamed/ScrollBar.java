package unnamed;

/**
 * The thumb of a scroll pane: it moves down its track as the content moves up.
 */
public class ScrollBar extends ImageButton {
    public ScrollBar(String id, String image) {
        // Behaves as an ImageButton; only the id and image are given.
        super(id, image);
    }
}
