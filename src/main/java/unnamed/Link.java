package unnamed;

/**
 * A menu button that leads somewhere: back to the main menu, or to a stream.
 */
public class Link extends Label {
    /**
     * Adds nothing to Label; the class itself marks the button as a link.
     */
    public Link(Widget parent, String id) {
        super(parent, id);
    }
}
