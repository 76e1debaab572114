package unnamed;

/**
 * The program's log on standard output and standard error.
 */
public class Log {
    public static void debug(String message) {
        System.out.println("[debug] " + message);
    }

    /**
     * Warnings and errors go to standard error, debug to standard output.
     */
    public static void warn(String message) {
        System.err.println("[warn] " + message);
    }

    public static void error(String message) {
        System.err.println("[error] " + message);
    }
}
