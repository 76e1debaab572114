package unnamed;

/**
 * Malformed XML, or a document that does not fit the object it is read into.
 */
public class ProtocolException extends Exception {
    /**
     * Carries only a message; no cause is kept.
     */
    public ProtocolException(String message) {
        super(message);
    }
}
