package unnamed;

import java.awt.Graphics2D;

/**
 * A text label that can be turned to read from bottom to top, as the menus' vertical titles are.
 */
public class RotatedLabel extends TextLabel {
    private boolean rotated;

    public RotatedLabel(Font font, String id) {
        super(font, id);
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    protected void paint(Graphics2D g) {
        if (!rotated) {
            super.paint(g);
            return;
        }
        Graphics2D turned = (Graphics2D) g.create();
        // Moving the origin to the bottom-left and turning a quarter counterclockwise makes the
        // text run bottom to top.
        turned.translate(0, getHeight());
        turned.rotate(-Math.PI / 2);
        // The text box is laid out on its side, so width and height are swapped.
        paintText(turned, getHeight(), getWidth());
        // Only the copy is disposed, so g keeps its own transform.
        turned.dispose();
    }
}
