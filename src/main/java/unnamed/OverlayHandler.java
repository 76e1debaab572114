package unnamed;

import java.awt.Container;

/**
 * A region-based overlay; activate is expected before drawing and deactivate afterward.
 */
public interface OverlayHandler {
    public abstract void activate();

    public abstract CachedImage createOverlay(CachedImageRegion cachedimageregion);

    public abstract boolean contains(CachedImageRegion cachedimageregion);

    public abstract CachedImage createHighlight(CachedImageRegion cachedimageregion);

    public abstract void attachTo(Container container);

    public abstract void deactivate();
}
