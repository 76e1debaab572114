package unnamed;

/**
 * Empty room in a layout.
 */
public class Spacer extends Widget {
    public Spacer() {
        // No id and no skin; it only takes up space.
        super(null, null);
    }
}
