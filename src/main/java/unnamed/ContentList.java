package unnamed;

/**
 * Verb 106: the ids of the files the server has for the disc.
 */
public class ContentList implements XmlSerializable {
    public boolean status;
    public String message;
    /**
     * Starts empty, not null, so an answer without files leaves a zero-length array.
     */
    public String[] fileid = new String[0];
}
