package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * A place to draw: an image, its graphics and the origin within it.
 */
public class CachedImage {
    Image image;
    Graphics graphics;
    int x;
    int y;

    public void setImage(Image image) {
        this.image = image;
    }

    public void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * A new graphics with its origin at this place; the caller disposes of it.
     */
    public Graphics2D getGraphics2D() {
        // create gives a copy, so the translate leaves the shared graphics where it was. The
        // caller must dispose of the copy.
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(x, y);
        return g;
    }

    /**
     * The new place shares the image but draws with g, offset by dx and dy.
     */
    CachedImage at(Graphics2D g, int dx, int dy) {
        CachedImage place = new CachedImage();
        place.image = image;
        place.graphics = g;
        place.x = dx;
        place.y = dy;
        return place;
    }
}
