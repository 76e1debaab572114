/*
 * Forwards PSR writes, with or without a bit mask, to the inherited psrHandler.
 */
package unnamed;

public class PsrAdapter extends ScreenBase {
	public void setPSR (int number, int value) {
		psrHandler.setPSR(number, value);
	}

	public void setPSR (int number, int value, int bitMask) {
		psrHandler.setPSR(number, value, bitMask);
	}
}
