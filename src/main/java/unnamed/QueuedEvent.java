/*
 * Pairs a GUI event and its start time with a fixed owning handler.
 */
package unnamed;

class QueuedEvent {
	final EventHandler owner;
	public GuiEvent event;
	public long mStartTime;

	QueuedEvent(EventHandler eventowner) {
		owner = eventowner;
	}
}
