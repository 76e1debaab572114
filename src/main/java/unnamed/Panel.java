package unnamed;

/**
 * The widgets that draw one state of a skin for the widget it belongs to; with clipping, nothing
 * is drawn beyond the panel's box.
 */
public class Panel extends Widget {
    public Panel(Widget parent, boolean clipping) {
        // Built without an id; the parent and clipping are set afterwards.
        super(null, null);
        setParent(parent);
        setClipping(clipping);
    }
}
