package unnamed;

/**
 * Forwards both setPSR calls unchanged to psrHandler.
 */
public class PsrAdapter extends ScreenBase {
	public void setPSR (int playerId, int controlId) {
		psrHandler.setPSR(playerId, controlId);
	}

	public void setPSR (int playerId, int state, int control) {
		psrHandler.setPSR(playerId, state, control);
	}
}
