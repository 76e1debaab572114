package unnamed;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A font of the disc, drawn with a java.awt.Font.
 */
public class Font {
    /**
     * One identity-transform context with antialiasing and fractional metrics, shared by every
     * measurement of every font.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(new AffineTransform(), true, true);

    private java.awt.Font awtFont;

    public Font(java.awt.Font awtFont) {
        this.awtFont = awtFont;
    }

    /**
     * The font at the given size; 0 keeps the font's own size.
     */
    public java.awt.Font getAwtFont(int size) {
        return size > 0 ? awtFont.deriveFont((float) size) : awtFont;
    }

    public int stringWidth(String text, int size) {
        // Rounds up, so a width of 10.2 becomes 11 and the text fits the box it is measured for.
        return (int) Math.ceil(getAwtFont(size).getStringBounds(text, CONTEXT).getWidth());
    }

    public int lineHeight(int size) {
        Rectangle2D bounds = getAwtFont(size).getMaxCharBounds(CONTEXT);
        // Uses the tallest glyph box of the font rather than the text's own, so every line at a
        // size gets the same height.
        return (int) Math.ceil(bounds.getHeight());
    }
}
