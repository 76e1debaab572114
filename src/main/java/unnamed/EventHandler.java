package unnamed;

/**
 * Receives the events of the program. handleEvent returns defaultResult (true) when the event may
 * go on to the next receiver and false when it was used up.
 */
public abstract class EventHandler {
    /**
     * A subclass that sets this false stops events at itself.
     */
    protected boolean defaultResult = true;
    private final Identification identification = new Identification();

    public Identification getIdentification() {
        return identification;
    }

    public abstract boolean handleEvent(GuiEvent event);
}
