package unnamed;

import java.awt.Rectangle;
import java.util.LinkedList;

/**
 * A node of the image cache's space tree: its rectangle, its parent and the children that tile it.
 */
public class CacheSpace extends Rectangle {
    CacheSpace parent;
    final LinkedList children = new LinkedList();

    /**
     * The root has a null parent. setParent leaves both parents' children lists untouched.
     */
    public CacheSpace(int x, int y, int width, int height, CacheSpace parent) {
        super(x, y, width, height);
        this.parent = parent;
    }

    public void setParent(CacheSpace parent) {
        this.parent = parent;
    }
}
