package unnamed;

/**
 * The BD-Live server refused a step of the handshake; the message is the server's.
 */
public class BdLiveException extends Exception {
    /**
     * The message is kept as given; no cause is attached.
     */
    public BdLiveException(String message) {
        super(message);
    }
}
