package unnamed;

/**
 * Verb 101: what the server knows of the player.
 */
public class PlayerInfo implements XmlSerializable {
    /**
     * Plain fields, filled as the server's answer is read.
     */
    public boolean status;
    public String message;
    public int player_region;
    public String lang_code;
    public String pmsn;
}
