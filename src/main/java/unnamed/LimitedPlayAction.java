package unnamed;

/*
 * Limits the number of times this action can be played
 */
public class LimitedPlayAction extends Action {
	private int mCount = 0;

	public LimitedPlayAction() {
		MaximumCount = 1;
	}

	public LimitedPlayAction(int i, String s, ActionContext context, String s1, int x, int y, int count) {
		super(i, s, context, s1, x, y);
		MaximumCount = count;
	}

	public LimitedPlayAction(int i, String s, ActionContext context, String s1, int count) {
		super(i, s, context, s1);
		MaximumCount = count;
	}

	public void Play() {
		Log.debug("Count = " + mCount);

		// Once the count is reached, the action is skipped and the next action runs instead.
		if (mCount >= MaximumCount) {
			DoNextAction();
		} else {
			super.Play();
		}
	}

	public int getPlayCount() {
		return mCount;
	}

	public void setPlayCount(int i) {
		mCount = i;
	}

	public boolean canBePlayed() {
		if (mCount < MaximumCount) {
			return true;
		}
		return false;
	}

	/**
	 * The count goes up when the action starts, not when Play is called, so a Play that does not
	 * start uses none of the limit.
	 */
	protected void OnStart() {
		mCount++;
		super.OnStart();
	}

}
