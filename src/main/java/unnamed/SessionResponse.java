package unnamed;

/**
 * The server's answer to verb 502: the session id and salt for the session digests.
 */
public class SessionResponse implements XmlSerializable {
    /**
     * Plain fields, filled as the server's answer is read.
     */
    public boolean status;
    public String message;
    public String sessionid;
    public String sessionsalt;
    public String passwordsalt;
    public int protocol_version;
}
