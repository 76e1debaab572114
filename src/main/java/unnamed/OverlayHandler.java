package unnamed;

import java.awt.Container;

/**
 * A region-based overlay; pause is expected before drawing and dispose afterward.
 */
public interface OverlayHandler {
    public abstract void pause();

    public abstract CachedImage allocateRegion(CachedImageRegion cachedimageregion);

    public abstract boolean containsRegion(CachedImageRegion cachedimageregion);

    public abstract CachedImage findRegion(CachedImageRegion cachedimageregion);

    public abstract void setContainer(Container container);

    public abstract void dispose();
}
