/*
 * Holds a label's text, font size, alignment and wrapping, and sizes the label from its text in
 * pack. Each paint builds a new HVisible box and DVBTextLayoutManager, then renders a
 * TextComponent into a CachedImage that wraps the given graphics. paintText takes width and height
 * as parameters, so a subclass can lay out with the two dimensions swapped.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;

import org.dvb.ui.DVBTextLayoutManager;
import org.havi.ui.HVisible;

/**
 * Text in a font, drawn through a TextComponent and the player's DVBTextLayoutManager within the
 * label's box less its margin, aligned as set and wrapped at words when asked.
 */
public class TextLabel extends Widget {
    private final Font font;
    private String text;
    private int fontSize;
    private boolean wordWrap;
    private int horizontalAlignment = Alignment.LEFT;
    private int verticalAlignment = Alignment.TOP;

    public TextLabel(Font font) {
        this(font, null);
    }

    public TextLabel(Font font, String id) {
        super(id, null);
        this.font = font;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    /**
     * An unset width takes the widest line, an unset height all the lines, with the margin.
     */
    public void pack() {
        // A split limit of -1 keeps trailing empty lines, so "a\n" counts as two lines of height.
        // Null text packs as one empty line.
        String[] lines = (text == null ? "" : text).split("\n", -1);
        int widest = 0;
        for (int i = 0; i < lines.length; i++)
            widest = Math.max(widest, font.stringWidth(lines[i], fontSize));
        // Only a zero dimension is replaced, so a size set before pack is kept. For example, a
        // widest line of 100 with margin 4 gives width 100 + 2*4 = 108.
        if (getWidth() == 0)
            setWidth(widest + 2 * getMargin());
        if (getHeight() == 0)
            setHeight(lines.length * font.lineHeight(fontSize) + 2 * getMargin());
    }

    protected void paint(Graphics2D g) {
        paintText(g, getWidth(), getHeight());
    }

    protected void paintText(Graphics2D g, int width, int height) {
        if (text == null)
            return;
        HVisible box = new HVisible();
        box.setSize(width, height);
        box.setFont(font.getAwtFont(fontSize));
        box.setForeground(Color.white);
        DVBTextLayoutManager layout = new DVBTextLayoutManager();
        // Any alignment value other than RIGHT or CENTER (and for vertical, BOTTOM or CENTER)
        // falls back to start alignment.
        layout.setHorizontalAlign(horizontalAlignment == Alignment.RIGHT ? DVBTextLayoutManager.HORIZONTAL_END_ALIGN
                : horizontalAlignment == Alignment.CENTER ? DVBTextLayoutManager.HORIZONTAL_CENTER : DVBTextLayoutManager.HORIZONTAL_START_ALIGN);
        layout.setVerticalAlign(verticalAlignment == Alignment.BOTTOM ? DVBTextLayoutManager.VERTICAL_END_ALIGN
                : verticalAlignment == Alignment.CENTER ? DVBTextLayoutManager.VERTICAL_CENTER : DVBTextLayoutManager.VERTICAL_START_ALIGN);
        layout.setTextWrapping(wordWrap);
        int m = getMargin();
        CachedImage place = new CachedImage();
        place.setGraphics(g);
        // The margin is passed as equal insets on all four sides of the box.
        new TextComponent(layout, text, box, new Insets(m, m, m, m)).render(place);
    }
}
