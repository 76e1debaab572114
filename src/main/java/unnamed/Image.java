package unnamed;

import java.awt.Graphics2D;

/**
 * A picture, drawn over the widget's box; a negative margin draws it that much beyond the box.
 * Its size starts as the picture's own.
 */
public class Image extends Widget {
    private final java.awt.Image picture;

    public Image(Widget parent, String name) {
        this(parent, AssetManager.getInstance().getImage(name));
    }

    public Image(Widget parent, java.awt.Image picture) {
        // No id or skin of its own; the parent is set after the super call.
        super(null, null);
        setParent(parent);
        this.picture = picture;
        // getWidth(null) and getHeight(null) give -1 while the picture is still loading, and the
        // size then starts at -1.
        setWidth(picture.getWidth(null));
        setHeight(picture.getHeight(null));
    }

    protected void paint(Graphics2D g) {
        int m = getMargin();
        // With margin 5 on a 100-wide box the picture is drawn 90 wide from x 5; margin -5 draws
        // it 110 wide from x -5.
        g.drawImage(picture, m, m, getWidth() - 2 * m, getHeight() - 2 * m, null);
    }
}
