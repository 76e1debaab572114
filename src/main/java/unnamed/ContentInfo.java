package unnamed;

/**
 * Verb 105: the disc content's version on the server and the files it has for the player's
 * region and language.
 */
public class ContentInfo implements XmlSerializable {
    public boolean status;
    public String message;
    public String disc_contentid;
    /**
     * Both stay 0 unless the answer sets them.
     */
    public int version;
    public int filecount;
    public String lang_code;
}
