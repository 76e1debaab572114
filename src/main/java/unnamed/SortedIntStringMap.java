/*
 * Maps int keys to strings using the inherited parallel keys and values arrays, kept sorted by key
 * so lookups and inserts use binary search. Insertion shifts later entries right by one, and a key
 * already present keeps its first value.
 */
package unnamed;

class SortedIntStringMap extends IntStringArrayBase {
    public SortedIntStringMap() {
    }

    public SortedIntStringMap(int initialCapacity) {
        super(initialCapacity);
    }

    // Binary search over the sorted keys; returns -(insertionPoint + 1) when the key is absent.
    private int findKeyIndex(int targetKey) {
        int lowIndex = 0;
        int highIndex = size - 1;
        while (lowIndex <= highIndex) {
            // The unsigned shift halves the sum without it turning negative on overflow.
            int middleIndex = (lowIndex + highIndex) >>> 1;
            int middleKey = keys[middleIndex];
            if (middleKey < targetKey)
                lowIndex = middleIndex + 1;
            else if (middleKey <= targetKey)
                return middleIndex;
            else
                highIndex = middleIndex - 1;
        }
        return -(lowIndex + 1);
    }

    public void insertEntry(String value, int key) {
        ensureCapacity(size + 1);
        int index = findKeyIndex(key);
        if (index >= 0) {
            return;
        }
        // Example: with keys [3, 7, 9], inserting 5 ends the search at index 1, so 7 and 9 move
        // right and 5 lands at index 1.
        int insertIndex = -(index + 1);
        System.arraycopy(keys, insertIndex, keys, insertIndex + 1, size - insertIndex);
        keys[insertIndex] = key;
        System.arraycopy(values, insertIndex, values, insertIndex + 1, size - insertIndex);
        values[insertIndex] = value;
        size++;
    }

    public String lookupValue(int key) {
        int index = findKeyIndex(key);
        if (index < 0) {
            return null;
        }
        return values[index];
    }
}
