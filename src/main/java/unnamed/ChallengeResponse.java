package unnamed;

/**
 * The server's answer to verb 501: the session's id, a challenge, the salt to digest it with and
 * the step.
 */
public class ChallengeResponse implements XmlSerializable {
    public boolean status;
    public String message;
    public String sessionid;
    public String challenge;
    /**
     * Fields the answer lacks keep their defaults: false, 0 or null.
     */
    public int saltid;
    public int step;
}
