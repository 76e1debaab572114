package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A menu. Its children are what it holds, drawn at their places; those with an item (the buttons)
 * are its rows, which stand in the container: from the container's y, one row height (the menu's
 * margin) apart, scrolled up when the focused row would fall below the container. Up and down
 * move between the rows; in a menu whose container is not active the rows stand side by side and
 * left and right move.
 */
public class ButtonGroup extends Widget {
    private final ArrayList children = new ArrayList();
    private final Widget container = new Widget(null, null);
    private int scroll;

    public ButtonGroup(String id) {
        super(id, null);
        // The container goes in through add, not addChild, so it is never a row and never scrolls.
        add(container);
    }

    public Widget getContainer() {
        return container;
    }

    public void addChild(Widget child) {
        children.add(child);
        add(child);
    }

    public ArrayList getChildren() {
        return children;
    }

    public void addSpacer(Spacer spacer) {
        // Spacers go in through add only. They stay out of children, so they are never rows and
        // never scroll.
        add(spacer);
    }

    /**
     * The rows that can take the focus.
     */
    public ArrayList getItems() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.get(i);
            // A row needs an item and must be enabled and visible; up and down skip the others.
            if (child.getData() != null && child.isEnabled() && child.isVisible())
                items.add(child);
        }
        return items;
    }

    protected void renderChildren(CachedImage image, Graphics2D g) {
        Widget focus = EventManager.getInstance().getFocus();
        int bottom = container.getY() + container.getHeight();
        // Reset on every render, so the scroll goes when the focus leaves this menu.
        scroll = 0;
        if (focus != null && children.contains(focus) && container.getHeight() > 0)
            scroll = Math.max(0, focus.getY() + focus.getHeight() - bottom);
        super.renderChildren(image, g);
    }

    int childY(Widget child) {
        // Only rows shift by the scroll; other children keep their places.
        return super.childY(child) - (child.getData() != null && children.contains(child) ? scroll : 0);
    }
}
