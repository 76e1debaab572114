package unnamed;

/**
 * A call in another context failed; the cause is the call's own failure.
 */
public class InvocationException extends Exception {
    public InvocationException(String message, Throwable cause) {
        // The cause is kept for getCause, so the call's own stack trace survives.
        super(message, cause);
    }
}
