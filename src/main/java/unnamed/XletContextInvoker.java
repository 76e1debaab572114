package unnamed;

/**
 * The program's ContextInvoker: a lookup returns the loader and the argument in call form, and a
 * call runs with the domain's class loader as the thread's context class loader.
 */
public class XletContextInvoker extends ContextInvoker {
    public LookupResult lookupInLoader(ClassLoader classLoader, Object wrapped) {
        return new LookupResult(classLoader, wrapped);
    }

    public Object wrapArgument(Object obj) {
        // Arguments go out as a one-element array.
        return new Object[] { obj };
    }

    public Object callWithDomain(PropertyEvent event, SecurityDomain principal, PrivilegedCall privilegedAction, Object securityContext)
            throws InvocationException {
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        // Uses the domain's loader when it has one, else the event's default loader.
        thread.setContextClassLoader(principal != null && principal.getClassLoader() != null ? principal.getClassLoader() : event.getDefaultClassLoader());
        try {
            return privilegedAction.run();
        } finally {
            // Restored in finally, also when the call throws, so the thread never keeps the
            // domain's loader.
            thread.setContextClassLoader(before);
        }
    }
}
