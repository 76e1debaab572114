/*
 * Builds all lines first, then draws them downward from the aligned top, each at its ascent. With
 * wrapping on, a word starts a new line only when the current line is non-empty and the word would
 * pass the inner width.
 */
package org.dvb.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;

import org.havi.ui.HVisible;

/**
 * Stand-in for the BD-J player's DVB text layout manager (the player is a device and is not
 * rebuilt here): draws a text with java.awt in the HVisible's font and foreground colour, within
 * its size less the insets, line by line ("\n" breaks, and word wrapping when set), aligned as set.
 */
public class DVBTextLayoutManager {
    public static final int HORIZONTAL_START_ALIGN = 1;
    public static final int HORIZONTAL_END_ALIGN = 2;
    public static final int HORIZONTAL_CENTER = 3;
    public static final int VERTICAL_START_ALIGN = 1;
    public static final int VERTICAL_END_ALIGN = 2;
    public static final int VERTICAL_CENTER = 3;

    private int horizontalAlign = HORIZONTAL_START_ALIGN;
    private int verticalAlign = VERTICAL_START_ALIGN;
    private boolean textWrapping;

    public void setHorizontalAlign(int horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public void setVerticalAlign(int verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public void setTextWrapping(boolean textWrapping) {
        this.textWrapping = textWrapping;
    }

    public void render(String markedUpString, Graphics g, HVisible v, Insets insets) {
        g.setFont(v.getFont());
        g.setColor(v.getForeground());
        FontMetrics metrics = g.getFontMetrics();
        int width = v.getWidth() - insets.left - insets.right;
        int height = v.getHeight() - insets.top - insets.bottom;
        ArrayList lines = new ArrayList();
        String[] paragraphs = markedUpString.split("\n", -1);
        for (int i = 0; i < paragraphs.length; i++) {
            String line = "";
            String[] words = textWrapping ? paragraphs[i].split(" ") : new String[] { paragraphs[i] };
            for (int w = 0; w < words.length; w++) {
                String longer = line.length() == 0 ? words[w] : line + " " + words[w];
                if (line.length() > 0 && metrics.stringWidth(longer) > width) {
                    lines.add(line);
                    longer = words[w];
                }
                line = longer;
            }
            lines.add(line);
        }
        int lineHeight = metrics.getHeight();
        int y = insets.top;
        if (verticalAlign == VERTICAL_CENTER)
            y += (height - lines.size() * lineHeight) / 2;
        else if (verticalAlign == VERTICAL_END_ALIGN)
            y += height - lines.size() * lineHeight;
        for (int i = 0; i < lines.size(); i++, y += lineHeight) {
            String line = (String) lines.get(i);
            int x = insets.left;
            if (horizontalAlign == HORIZONTAL_CENTER)
                x += (width - metrics.stringWidth(line)) / 2;
            else if (horizontalAlign == HORIZONTAL_END_ALIGN)
                x += width - metrics.stringWidth(line);
            g.drawString(line, x, y + metrics.getAscent());
        }
    }
}
