/*
 * Scrolls a registered pane's content region vertically by a fixed step on key events, moves a
 * registered scroll bar's thumb to match and requests a repaint. The setters must supply the step,
 * limit and registry keys before events arrive.
 */
package unnamed;

public class VerticalScrollHandler extends ActionBase {
    private int step;
    private int limit;
    private String targetKey;
    private String scrollBarKey;

    public boolean handleKey(GuiEvent event) {
        ScrollBar scrollBar = (ScrollBar) ObjectRegistry.getInstance().getObject(scrollBarKey);
        ScrollPane pane = (ScrollPane) ObjectRegistry.getInstance().getObject(targetKey);
        CachedImageRegion contentRegion = pane.getContentRegion();
        int offset = contentRegion.getY();
        // Code 40 moves content up by step but refuses a move that would put content's bottom plus
        // limit above the pane's bottom. Any other code moves it down, wrapping to 0 once the
        // offset reaches limit.
        if (event.getCode() == 40) {
            offset -= step;
            if (offset + contentRegion.getHeight() + limit < pane.getHeight()) {
                return defaultResult;
            }
        } else if ((offset += step) >= limit) {
            offset = 0;
        }
        contentRegion.setY(offset);
        // Example: with pane height 400, content 1000 and thumb 100, the track is 300 and the
        // range 600, so offset -300 puts the thumb at 150.
        float trackLength = pane.getHeight() - scrollBar.getRegion().getHeight();
        float scrollRange = contentRegion.getHeight() - pane.getHeight();
        // Maps the offset onto the thumb track; with offset 0 the thumb sits at the top of the
        // track, and at the bottom once the content's end shows.
        scrollBar.getRegion().setY((int) (trackLength - trackLength * (scrollRange + offset) / scrollRange));
        EventManager.getInstance().repaint();
        return defaultResult;
    }

    public void setStep(int stepValue) {
        step = stepValue;
    }

    public void setTargetKey(String key) {
        targetKey = key;
    }

    public void setLimit(int limitValue) {
        limit = limitValue;
    }

    public void setScrollBarKey(String scrollBarKey) {
        this.scrollBarKey = scrollBarKey;
    }
}
