package unnamed;

import java.util.HashMap;

/**
 * The disc's fonts by name. The Gotham faces of the disc map to the logical sans-serif font,
 * the counter fonts to the monospaced one; "black" names are bold, "ve" ones large.
 */
public class ResourceManager {
    private static ResourceManager instance;
    private final HashMap fonts = new HashMap();

    public static synchronized ResourceManager getInstance() {
        if (instance == null)
            instance = new ResourceManager();
        return instance;
    }

    /**
     * Each name's font is built once and cached; synchronized so two threads never build it twice.
     */
    public synchronized Font getFont(String name) {
        Font font = (Font) fonts.get(name);
        if (font == null) {
            String family = name.indexOf("counter") >= 0 ? "Monospaced" : "SansSerif";
            int style = name.indexOf("black") >= 0 ? java.awt.Font.BOLD : java.awt.Font.PLAIN;
            // ve_ gives 32 points, small 20, all others 28; "small_counter" is plain 20-point
            // monospaced.
            int size = name.startsWith("ve_") ? 32 : name.startsWith("small") ? 20 : 28;
            font = new Font(new java.awt.Font(family, style, size));
            fonts.put(name, font);
        }
        return font;
    }
}
