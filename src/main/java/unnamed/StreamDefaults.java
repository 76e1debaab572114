package unnamed;

/**
 * The setting that matches any stream.
 */
public class StreamDefaults {
    /**
     * Compared with equals, so the case must match exactly.
     */
    public static final String DEFAULT_SETTING = "DEFAULT";
}
