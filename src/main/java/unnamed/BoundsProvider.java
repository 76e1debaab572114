package unnamed;

import java.awt.Rectangle;

/**
 * Gives the area to the right of something.
 */
public interface BoundsProvider {
    /**
     * What the rectangle is relative to is up to the implementer.
     */
    Rectangle getRightBounds();
}
