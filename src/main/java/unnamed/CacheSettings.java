package unnamed;

/**
 * Sizes of the image cache, and where the player keeps its playback resources (the system
 * property unnamed.cache, by default the folder cache/).
 */
public class CacheSettings {
    /**
     * These are static and shared by every user; a change applies everywhere.
     */
    public static boolean cachingEnabled = true;
    public static int cacheWidth = 1920;
    /**
     * With cacheWidth this makes 1920x1080.
     */
    public static int cachHeight = 1080;
    public static int maxCachedImageWidth = 1920;
    public static int maxCachedImageHeight = 1080;

    private static CacheSettings instance;
    public final String PlayerRegistersFilePath = "PlayerSettingRegisters.xml";

    public static synchronized CacheSettings getInstance() {
        if (instance == null)
            instance = new CacheSettings();
        return instance;
    }

    public String GetPlaybackResourcePath() {
        // The property wins when set; otherwise the path is cache/, relative to the working
        // directory.
        return System.getProperty("unnamed.cache", "cache/");
    }
}
