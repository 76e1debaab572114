package unnamed;

/**
 * What a lookup found: the class loader it was made in and the value it was made for.
 */
public class LookupResult {
    private final ClassLoader classLoader;
    private final Object value;

    /**
     * Holds both as given; either may be null, as nothing here checks.
     */
    public LookupResult(ClassLoader classLoader, Object value) {
        this.classLoader = classLoader;
        this.value = value;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Object getValue() {
        return value;
    }
}
