package unnamed;

/**
 * Where a widget stands in its parent (setAlignment, setVAlign) or its text in its box.
 */
public class Alignment {
    /**
     * Distinct codes counted from 1, so 0 is none of them.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int CENTER = 3;
    public static final int TOP = 4;
    public static final int BOTTOM = 5;
    public static final int HORIZONTAL = 6;
}
