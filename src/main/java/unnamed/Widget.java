/*
 * Keeps one node of a drawn tree and draws it. render() sets up transparency and clipping on the
 * Graphics2D of the image it is given. It then hands drawing to the renderer SkinManager returns
 * for this widget or, when there is none, to paint() followed by the children sorted by layer.
 * Each child is drawn at a point that childX() and childY() work out from its region, offset and
 * alignments, relative to this widget's width and height. Position and size live in the
 * CachedImageRegion behind the getters and setters, which pack() may enlarge, and setSkin() and
 * setState() can ask EventManager for a repaint.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A thing on the 1920x1080 screen: its place in its parent (x and y, moved by the offset and the
 * alignments), size, alpha, state, skin and the children it draws. It draws the renderer its skin
 * has for its state, else itself and then its children, lowest layer first. A widget with an id
 * is found in the ObjectRegistry.
 */
public class Widget extends Renderable {
    public static final String NORMAL_STATE = "NORMAL_STATE";
    public static final String SELECTED_STATE = "SELECTED_STATE";
    public static final String ACTIVE_STATE = "ACTIVE_STATE";
    public static final String DISABLED_STATE = "DISABLED_STATE";

    /**
     * Holds the id passed to the constructor; getIdentification() hands out this same object.
     */
    private final Identification identification = new Identification();
    /**
     * Backs getX, getY, getWidth and getHeight; getRegion() exposes it so outside code can change
     * the geometry directly, and pack() treats a width or height of zero as unset.
     */
    private final CachedImageRegion region = new CachedImageRegion();
    private final Map extraInfo = new HashMap();
    /**
     * Children in the order add() received them; rendering sorts a copy, so this order stays as it
     * is and decides draw order only among children of equal layer, since Collections.sort is
     * stable.
     */
    private final ArrayList children = new ArrayList();
    /**
     * getHandlers() returns this list itself, so callers can insert or remove handlers in place.
     */
    private final ArrayList handlers = new ArrayList();
    private Widget parent;
    private String skin;
    private String state = NORMAL_STATE;
    private SelectionItem data;
    /**
     * Added to this widget's x when its parent places it in childX() and sizes itself in pack(); y
     * never uses it.
     */
    private int offset;
    private int margin;
    private int layer;
    private int alignment;
    private int vAlign;
    private int tickInterval;
    /**
     * Only values below 1 change the composite in render(); 1 or more draws with no added
     * transparency.
     */
    private float alpha = 1.0f;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean active = true;
    private boolean clipping;
    private boolean soundEnabled = true;

    /**
     * A widget with a null id is not registered and cannot be found through ObjectRegistry; a
     * non-null id is registered here, before any subclass constructor body runs.
     */
    public Widget(String id, String skinId) {
        identification.setID(id);
        skin = skinId;
        if (id != null)
            ObjectRegistry.getInstance().register(id, this);
    }

    /**
     * An invisible widget returns before touching the graphics, so none of its children are drawn
     * either.
     */
    public void render(CachedImage image) {
        if (!visible)
            return;
        Graphics2D g = image.getGraphics2D();
        try {
            if (alpha < 1.0f) {
                // The new alpha multiplies any AlphaComposite already on g, so fading compounds:
                // alpha 0.5 over a composite of 0.5 draws at 0.25, and a negative alpha is clamped
                // to 0.
                float base = g.getComposite() instanceof AlphaComposite ? ((AlphaComposite) g.getComposite()).getAlpha() : 1.0f;
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, base * Math.max(alpha, 0.0f)));
            }
            // clipRect intersects any clip already on g, so a clipping widget stays inside an
            // enclosing clip; the rectangle is in the widget's own coordinates from 0,0.
            if (clipping)
                g.clipRect(0, 0, getWidth(), getHeight());
            Renderable renderer = SkinManager.getInstance().getRenderer(this);
            // A renderer replaces both paint() and the children, so a widget drawn this way shows
            // its children only if that renderer draws them.
            if (renderer != null) {
                renderer.render(image.at(g, 0, 0));
            } else {
                paint(g);
                renderChildren(image, g);
            }
        } finally {
            // Disposing in finally releases g even when painting or a child throws.
            g.dispose();
        }
    }

    /**
     * Draws the widget's own content; children come after it.
     */
    protected void paint(Graphics2D g) {
    }

    protected void renderChildren(CachedImage image, Graphics2D g) {
        ArrayList sorted = new ArrayList(children);
        Collections.sort(sorted, BY_LAYER);
        for (int i = 0; i < sorted.size(); i++) {
            Widget child = (Widget) sorted.get(i);
            // Each child renders into image.at() at the point from childX and childY, so a child's
            // coordinates are relative to this widget.
            child.render(image.at(g, childX(child), childY(child)));
        }
    }

    private static final Comparator BY_LAYER = new Comparator() {
        public int compare(Object a, Object b) {
            // Lower layers sort first and are drawn first, so higher layers paint over them.
            return ((Widget) a).layer - ((Widget) b).layer;
        }
    };

    /**
     * With a 1920-wide parent and a 200-wide child at x 10 with offset 5, LEFT gives 15, CENTER
     * gives 860 + 15 = 875 and RIGHT gives 1920 - 200 - 15 = 1705, x counting from the right edge;
     * any value other than CENTER or RIGHT acts as left.
     */
    int childX(Widget child) {
        int x = child.getX() + child.offset;
        if (child.alignment == Alignment.CENTER)
            return (getWidth() - child.getWidth()) / 2 + x;
        if (child.alignment == Alignment.RIGHT)
            return getWidth() - child.getWidth() - x;
        return x;
    }

    /**
     * Like childX but for vAlign and without the offset; with BOTTOM, y counts up from the
     * parent's bottom edge.
     */
    int childY(Widget child) {
        if (child.vAlign == Alignment.CENTER)
            return (getHeight() - child.getHeight()) / 2 + child.getY();
        if (child.vAlign == Alignment.BOTTOM)
            return getHeight() - child.getHeight() - child.getY();
        return child.getY();
    }

    /**
     * Grows an unset width or height to hold the children.
     */
    public void pack() {
        // A dimension is packed only while it is zero, so a size set by a setter is kept, a
        // nonzero packed size is not recomputed later, and with no children both stay 0.
        boolean packWidth = region.width == 0;
        boolean packHeight = region.height == 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.get(i);
            // Uses each child's x plus offset but ignores alignment and margin: children at x 10,
            // offset 5, width 100 and at x 0, width 200 give a width of 200.
            if (packWidth)
                region.width = Math.max(region.width, child.getX() + child.offset + child.getWidth());
            if (packHeight)
                region.height = Math.max(region.height, child.getY() + child.getHeight());
        }
    }

    public void add(Widget child) {
        // A child that already has a parent keeps that parent but is still appended here and drawn
        // by this widget too.
        if (child.parent == null)
            child.parent = this;
        children.add(child);
    }

    /**
     * Returns the live list, so changing it changes what render() draws.
     */
    ArrayList getDrawnChildren() {
        return children;
    }

    public Widget getParent() {
        return parent;
    }

    void setParent(Widget parent) {
        this.parent = parent;
    }

    public Identification getIdentification() {
        return identification;
    }

    public CachedImageRegion getRegion() {
        return region;
    }

    public Map getExtraInfo() {
        return extraInfo;
    }

    public void addHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public ArrayList getHandlers() {
        return handlers;
    }

    public String getText() {
        return null;
    }

    public SelectionItem getData() {
        return data;
    }

    public void setData(SelectionItem data) {
        this.data = data;
        // The item takes the skin's name only when both are set; setSkin() renames it whenever the
        // skin changes.
        if (data != null && skin != null)
            data.setName(skin);
    }

    /**
     * The widget's item is named after the skin it shows.
     */
    public void setSkin(String skinId) {
        skin = skinId;
        if (data != null)
            data.setName(skinId);
        EventManager.getInstance().repaint();
    }

    public String getSkin() {
        return skin;
    }

    public String getState() {
        return state;
    }

    /**
     * Unlike setSkin(), which always repaints, this repaints only when asked, so callers can
     * change several states and repaint once; the string is stored as given.
     */
    public void setState(String state, boolean repaint) {
        this.state = state;
        if (repaint)
            EventManager.getInstance().repaint();
    }

    public int getX() {
        return region.x;
    }

    public void setX(int x) {
        region.x = x;
    }

    public int getY() {
        return region.y;
    }

    public void setY(int y) {
        region.y = y;
    }

    public int getWidth() {
        return region.width;
    }

    public void setWidth(int width) {
        region.width = width;
    }

    public int getHeight() {
        return region.height;
    }

    public void setHeight(int height) {
        region.height = height;
    }

    public void setSize(Dimension size) {
        setWidth(size.width);
        setHeight(size.height);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setTickInterval(int tickInterval) {
        this.tickInterval = tickInterval;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setVAlign(int vAlign) {
        this.vAlign = vAlign;
    }
}
