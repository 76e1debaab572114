/*
 * Holds the invoker, remote reference, domain and arguments fixed at construction; run only logs
 * the domain's name and the invoker's class, then calls the remote reference with the arguments.
 */
package unnamed;

/**
 * Calls the remote object with its arguments, for the domain, through the invoker.
 */
public class ContextInvocation implements PrivilegedCall {
    private final ContextInvoker invoker;
    private final RemoteObjectRef remoteObjectRef;
    private final SecurityDomain domain;
    private final Object[] args;

    public ContextInvocation(ContextInvoker invoker, RemoteObjectRef remoteObjectRef, SecurityDomain domain, Object[] args) {
        this.invoker = invoker;
        this.remoteObjectRef = remoteObjectRef;
        this.domain = domain;
        this.args = args;
    }

    public Object run() throws InvocationException {
        Log.debug("call for " + (domain == null ? "no domain" : domain.getName()) + " through " + invoker.getClass().getName());
        // An InvocationException from invoke passes straight to run's caller.
        return remoteObjectRef.invoke(args);
    }
}
