package unnamed;

/**
 * Parallel arrays of int keys and String values, the first size entries in use.
 */
class IntStringArrayBase {
    protected int[] keys;
    protected String[] values;
    protected int size;

    public IntStringArrayBase() {
        this(10);
    }

    public IntStringArrayBase(int initialCapacity) {
        keys = new int[initialCapacity];
        values = new String[initialCapacity];
    }

    /**
     * Grows the arrays, at least doubling them, to hold the given number of entries.
     */
    public void ensureCapacity(int capacity) {
        // Never shrinks; a capacity at or below the current length leaves the arrays as they are.
        if (capacity <= keys.length)
            return;
        // Length 10 asked for 11 grows to 20; asked for 50 it grows to 50; from length 0 it grows
        // to exactly the capacity.
        int length = Math.max(capacity, keys.length * 2);
        int[] newKeys = new int[length];
        String[] newValues = new String[length];
        // Only the first size entries are copied; the slots past them start as 0 and null.
        System.arraycopy(keys, 0, newKeys, 0, size);
        System.arraycopy(values, 0, newValues, 0, size);
        keys = newKeys;
        values = newValues;
    }
}
