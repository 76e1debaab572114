package unnamed;

public class VerticalScrollHandler extends ActionBase {
    private int step;
    private int limit;
    private String targetKey;
    private String scrollBarKey;

    public boolean handleKey(GuiEvent event) {
        ScrollBar buttonElement = (ScrollBar) ObjectRegistry.getInstance().getObject(scrollBarKey);
        ScrollPane targetElement = (ScrollPane) ObjectRegistry.getInstance().getObject(targetKey);
        CachedImageRegion positionInfo = targetElement.getContentRegion();
        int offset = positionInfo.getY();
        // Key code 40 scrolls content up by one step; it stops when the bottom would pass the view
        // edge.
        if (event.getCode() == 40) {
            offset -= step;
            if (offset + positionInfo.getHeight() + limit < targetElement.getHeight()) {
                return defaultResult;
            }
        } else if ((offset += step) >= limit) {
            offset = 0;
        }
        positionInfo.setY(offset);
        float trackLength = targetElement.getHeight() - buttonElement.getRegion().getHeight();
        float scrollRange = positionInfo.getHeight() - targetElement.getHeight();
        // Maps the offset onto the thumb track; with offset 0 the thumb sits at the top of the
        // track, and at the bottom once the content's end shows.
        buttonElement.getRegion().setY((int) (trackLength - trackLength * (scrollRange + offset) / scrollRange));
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
