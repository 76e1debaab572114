package unnamed;

/**
 * The web API's answer to myxer.item.send.
 */
public class ItemSendResponse implements XmlSerializable {
    public boolean status;
    public String message;
    /**
     * Plain fields with no logic; nothing here checks or defaults them.
     */
    public String myxer_id;
    public String pn;
}
