package unnamed;

import java.awt.Rectangle;

/**
 * The area of a widget, and the key under which its drawing is kept in the ImageCache.
 */
public class CachedImageRegion {
    private static int lastId;

    private final int regionId;
    int x;
    int y;
    int width;
    int height;

    public CachedImageRegion() {
        // The class lock keeps two threads from taking the same id. Ids start at 1 in order of
        // creation.
        synchronized (CachedImageRegion.class) {
            regionId = ++lastId;
        }
    }

    public int getRegionId() {
        return regionId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }
}
