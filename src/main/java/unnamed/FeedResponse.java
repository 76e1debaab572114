package unnamed;

/**
 * The web API's content feed for one item.
 */
public class FeedResponse implements XmlSerializable {
    /**
     * Plain fields with no logic; the strings stay null and status false until something sets
     * them.
     */
    public boolean status;
    public String message;
    public String id;
    public String title;
    public String url;
}
