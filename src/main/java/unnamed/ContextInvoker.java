/*
 * Dispatches class-loader lookups in one of two ways. If no ContextInvoker is registered, the
 * lookup goes straight to the PropertyEvent singleton. Otherwise it goes through the registered
 * invoker, which wraps the argument first. callWithArgs packages its arguments into a
 * ContextInvocation and hands it to callWithDomain, which this base class does not implement, so a
 * subclass supplies the lookup, the wrapping and the domain call.
 */
package unnamed;

public abstract class ContextInvoker {
    public abstract LookupResult lookupInLoader(ClassLoader classloader, Object obj);

    public static LookupResult invokeInContext(ClassLoader requestedLoader, Object obj) {
        final PropertyEvent event = PropertyEvent.getInstance();
        // A null loader falls back to the default class loader held by PropertyEvent.
        if (requestedLoader == null) {
            requestedLoader = event.getDefaultClassLoader();
        }
        final ContextInvoker invoker = event.getContextInvoker();
        final LookupResult result;
        if (invoker == null) {
            result = event.lookup(requestedLoader);
        } else {
            final Object wrapped = invoker.wrapArgument(obj);
            result = invoker.lookupInLoader(requestedLoader, wrapped);
        }
        return result;
    }

    public abstract Object wrapArgument(Object obj);

    public Object callWithArgs(Object securityContext, PropertyEvent event, RemoteObjectRef remoteObjectRef, SecurityDomain principal, SecurityDomain domain,
                               Object[] argsArray) throws InvocationException {
        PrivilegedCall privilegedAction = new ContextInvocation(this, remoteObjectRef, domain, argsArray);
        return callWithDomain(event, principal, privilegedAction, securityContext);
    }

    public Object callWithDomain(PropertyEvent event, SecurityDomain principal, PrivilegedCall privilegedAction,
                                 Object securityContext) throws InvocationException {
        // Unless a subclass overrides this, every callWithArgs call ends in this
        // IllegalStateException.
        throw new IllegalStateException("callWithDomain should be overridden");
    }
}
