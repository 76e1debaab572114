package unnamed;

/**
 * The disc in the player, read from its description (Disc.xml beside this class) on first use.
 */
public class DiscManager {
    private static DiscManager instance;
    private Disc disc;

    public static synchronized DiscManager getInstance() {
        if (instance == null)
            instance = new DiscManager();
        return instance;
    }

    public synchronized Disc getActiveDisc() {
        if (disc == null) {
            Disc read = new Disc();
            try {
                // A missing Disc.xml, a parse error or any other failure becomes
                // IllegalStateException.
                XmlUtil.parse(new XmlParser(getClass().getResourceAsStream("Disc.xml")), read);
            } catch (Exception e) {
                throw new IllegalStateException("disc description unreadable: " + e);
            }
            // Assigned only after a full parse. A failed call leaves disc null, so the next call
            // tries again.
            disc = read;
        }
        return disc;
    }
}
