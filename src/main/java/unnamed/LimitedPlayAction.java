/*
 * Counts starts of the action in OnStart; once that count reaches MaximumCount, Play skips the
 * action and goes straight to the next one.
 */
package unnamed;

/*
 * Limits the number of times this action can be played
 */
public class LimitedPlayAction extends Action {
	private int mCount = 0;

	/**
	 * Without a count argument the action may start only once.
	 */
	public LimitedPlayAction() {
		MaximumCount = 1;
	}

	public LimitedPlayAction(int code, String target, ActionContext context, String next, int x, int y, int count) {
		super(code, target, context, next, x, y);
		MaximumCount = count;
	}

	public LimitedPlayAction(int code, String target, ActionContext context, String next, int count) {
		super(code, target, context, next);
		MaximumCount = count;
	}

	public void Play() {
		Log.debug("Count = " + mCount);

		if (mCount >= MaximumCount) {
			DoNextAction();
		} else {
			super.Play();
		}
	}

	public int getPlayCount() {
		return mCount;
	}

	public void setPlayCount(int count) {
		mCount = count;
	}

	public boolean canBePlayed() {
		if (mCount < MaximumCount) {
			return true;
		}
		return false;
	}

	/**
	 * The count rises only when OnStart runs, not on every call to Play.
	 */
	protected void OnStart() {
		mCount++;
		super.OnStart();
	}

}
