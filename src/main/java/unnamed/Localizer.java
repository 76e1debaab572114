package unnamed;

import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The menus' strings by key, from strings.properties beside this class (UTF-8); a key without a
 * string is shown as it is.
 */
public class Localizer {
    private static Localizer instance;
    private final Properties strings = new Properties();

    public static synchronized Localizer get() {
        if (instance == null)
            instance = new Localizer();
        return instance;
    }

    private Localizer() {
        try {
            // A missing file gives a null stream and throws here; it is logged, and every key then
            // shows as itself.
            strings.load(new InputStreamReader(getClass().getResourceAsStream("strings.properties"), "UTF-8"));
        } catch (Exception e) {
            Log.error("strings unreadable: " + e);
        }
    }

    public String text(String key) {
        // An unknown key comes back unchanged, so a missing string shows its key.
        return strings.getProperty(key, key);
    }
}
