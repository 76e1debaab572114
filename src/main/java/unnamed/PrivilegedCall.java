package unnamed;

/**
 * A call to run in another context.
 */
public interface PrivilegedCall {
    /**
     * Any failure of the call surfaces as InvocationException.
     */
    Object run() throws InvocationException;
}
