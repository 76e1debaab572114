package unnamed;

/**
 * The domain a call runs for: its name and the class loader of its code.
 */
public class SecurityDomain {
    private final String name;
    private final ClassLoader classLoader;

    /**
     * Both values are fixed at construction; neither is checked for null.
     */
    public SecurityDomain(String name, ClassLoader classLoader) {
        this.name = name;
        this.classLoader = classLoader;
    }

    public String getName() {
        return name;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
