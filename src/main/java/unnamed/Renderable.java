package unnamed;

/**
 * Something that draws itself with its top-left corner at the origin of a CachedImage.
 */
public abstract class Renderable {
    /**
     * Subclasses draw relative to the image's origin, not the screen.
     */
    public abstract void render(CachedImage image);
}
