package unnamed;

/**
 * A window on a content taller than itself: the content's region moves up and down in it.
 */
public class ScrollPane extends Widget {
    private final Widget content;

    public ScrollPane(String id, Widget content) {
        super(id, null);
        this.content = content;
        // Clipping hides whatever part of the content lies outside the pane.
        setClipping(true);
        add(content);
    }

    public CachedImageRegion getContentRegion() {
        // The region that moves to scroll the content.
        return content.getRegion();
    }
}
