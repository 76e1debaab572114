package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The skins: per-state renderers registered for one widget under a skin id, and named skins any
 * widget can take by setting that name as its skin.
 */
public class SkinManager {
    private static SkinManager instance;
    private final HashMap skins = new HashMap();

    public static synchronized SkinManager getInstance() {
        if (instance == null)
            instance = new SkinManager();
        return instance;
    }

    public synchronized void registerSkin(String widgetId, String skinId, Map renderers) {
        MultiStateSkin skin = new MultiStateSkin();
        // Widget skins always keep a renderer per state; a state missing from renderers shows the
        // normal one.
        skin.setMode(MultiStateSkin.MULTI_STATE_MODE);
        skin.putStates(renderers);
        // Keyed widgetId/skinId, so widgets can register the same skin id separately.
        skins.put(widgetId + "/" + skinId, skin);
    }

    public synchronized void registerNamedSkin(String name, MultiStateSkin skin) {
        skins.put(name, skin);
    }

    /**
     * The renderer for the widget's skin and state, or null when the widget has no skin.
     */
    public synchronized Renderable getRenderer(Widget widget) {
        if (widget.getSkin() == null)
            return null;
        // The widget's own registration comes first; otherwise the skin is looked up as a named
        // skin.
        MultiStateSkin skin = (MultiStateSkin) skins.get(widget.getIdentification().getID() + "/" + widget.getSkin());
        if (skin == null)
            skin = (MultiStateSkin) skins.get(widget.getSkin());
        return skin == null ? null : skin.getRenderer(widget.getState());
    }
}
