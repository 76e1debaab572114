package unnamed;

/**
 * An action bound to the up and down keys of the widget it is added to; other events pass by.
 */
public abstract class ActionBase extends EventHandler {
    public boolean handleEvent(GuiEvent event) {
        // 38 and 40 are the up and down arrow key codes; other codes never reach handleKey.
        if (event.getCode() == 38 || event.getCode() == 40)
            return handleKey(event);
        return defaultResult;
    }

    public boolean handleKey(GuiEvent event) {
        return defaultResult;
    }
}
