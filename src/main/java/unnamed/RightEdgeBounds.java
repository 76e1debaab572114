/*
 * Gives the strip to the right of a cached region, with the same y and height, out to x 1920.
 */
package unnamed;

import java.awt.Rectangle;

public class RightEdgeBounds implements BoundsProvider {
	private CachedImageRegion region;

	
	public RightEdgeBounds() {
	}

	public RightEdgeBounds(CachedImageRegion region) {
		this.region = region;
	}

	public Rectangle getRightBounds() {
		Rectangle bounds = null;
		if (region != null) {
			bounds = new Rectangle(region.getBounds());
			bounds.x += bounds.width;
			// For example, x 100 and width 200 give x 300 and width 1620; with no region the
			// result is null.
			bounds.width = 1920 - bounds.x;
		}
		return bounds;
	}

}
