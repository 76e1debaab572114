package unnamed;

/**
 * The context of the program's calls: its default class loader, the installed ContextInvoker, and
 * lookups in a class loader.
 */
public class PropertyEvent {
    private static PropertyEvent instance;
    private ContextInvoker contextInvoker;

    /**
     * Created on first use; synchronized so racing first calls share one instance.
     */
    public static synchronized PropertyEvent getInstance() {
        if (instance == null)
            instance = new PropertyEvent();
        return instance;
    }

    public ClassLoader getDefaultClassLoader() {
        // The loader of this class serves as the program's default.
        return PropertyEvent.class.getClassLoader();
    }

    public ContextInvoker getContextInvoker() {
        // Null until setContextInvoker is called.
        return contextInvoker;
    }

    public void setContextInvoker(ContextInvoker contextInvoker) {
        this.contextInvoker = contextInvoker;
    }

    /**
     * A lookup made directly in the class loader, with nothing to pass.
     */
    public LookupResult lookup(ClassLoader classLoader) {
        // Nothing is passed, so the result's second value is null.
        return new LookupResult(classLoader, null);
    }
}
