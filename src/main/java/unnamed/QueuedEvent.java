package unnamed;

/**
 * owner is fixed at creation; event and mStartTime are set afterwards.
 */
class QueuedEvent {
	final EventOwner owner;
	public GameEvent event;
	public long mStartTime;

	QueuedEvent(EventOwner eventowner) {
		owner = eventowner;
	}
}
