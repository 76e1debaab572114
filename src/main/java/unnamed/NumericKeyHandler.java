/*
 * Collects digit key events and turns them into one 1103 event. If expected codes are set, only an
 * exact match of that sequence is sent. If a required count is set, the digits are sent once that
 * many arrive. Otherwise each digit schedules a 1102 timeout, and a 1102 or 1109 event posts the
 * digits gathered so far. A listener, if set, hears each change and each clear.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Assembles digit key events (48-57) into a number and posts it
 * as event 1103 with <RC_N_ARR> and <RC_N_STR>.
 */
public class NumericKeyHandler extends EventHandler
{
	private long timeoutMs;
	/**
	 * At -1, or any value up to 0, there is no pause. Only a positive value delays a matched or
	 * counted code; a flush on 1102 or 1109 never waits.
	 */
	private long delayMs = -1;

	private ArrayList digits;
	private int[] expectedCodes;
	/**
	 * The -1 default, or any value up to 0, turns off sending by count.
	 */
	private int requiredCount;

	private DigitListener listener;
	private boolean repeatable = false;
	
	public NumericKeyHandler()
	{
		digits = new ArrayList();
		expectedCodes = null;
		requiredCount = -1;
		
		EventManager.getInstance().registerTimer(this, new GuiEvent(this, 1102));
	}

	public boolean handleEvent(GuiEvent event)
	{
		switch (event.getCode())
		{
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			{
				digits.add(event);
				
				if (listener != null)
					listener.digitsChanged(currentDigits());
				
				if (expectedCodes != null)
				{
					// The digits are compared only once there are as many as expected codes. Any
					// mismatch drops the whole input without sending.
					if (digits.size() == expectedCodes.length)
					{
						for (int i = 0; i < expectedCodes.length; i++)
						{
							if (expectedCodes[i] != digitValue((GuiEvent) digits.get(i)))
							{
								clearInput();
								return defaultResult;
							}
						}
						sendCodes(expectedCodes);
						clearInput();
					}
					else
					{
						for (int i = 0; i < digits.size() && i < expectedCodes.length; i++)
						{
							if (expectedCodes[i] != digitValue((GuiEvent) digits.get(i)))
							{
								digits.remove(0);
								i = 0;
							}
						}
						
						// Digits left over wait for the scheduled 1102. In this mode that event
						// only clears them.
						if (digits.size() == 0)
							clearInput();
						else
							EventManager.getInstance().scheduleEvent(timeoutMs, new GuiEvent(this, 1102));
					}
				} else
				{
					// Example: with required count 3, keys 49, 50, 51 send [1, 2, 3] and "123" at
					// once.
					if (requiredCount > 0 && digits.size() == requiredCount)
					{
						sendCodes(currentDigits());
						clearInput();
					}
					else
					{
						EventManager.getInstance().scheduleEvent(timeoutMs, new GuiEvent(this, 1102));
					}
				}
				break;
			}
			case 1102:
			case 1109:
				if (digits.size() > 0)
				{
					int[] codes = currentDigits();

					// When expected codes are set, a timeout discards the partial input and sends
					// nothing.
					if (expectedCodes == null)
					{
						dispatchCodes(codes, true);
					}

					clearInput();
				}
				break;
		}
		
		return defaultResult;
	}
	
	private void clearInput()
	{
		if (listener != null)
			listener.inputCleared();
		
		digits.clear();
	}
	
	private void sendCodes(int codes[])
	{
		dispatchCodes(codes, false);
	}

	private void dispatchCodes(int codes[], boolean sendImmediately)
	{
		String digitsString = "";
		// Digits are concatenated, so [0, 4, 2] gives "042" and leading zeros stay.
		for (int i = 0; i < codes.length; i++)
			digitsString = digitsString + codes[i];

		GuiEvent event = new GuiEvent(1103);
		event.getExtraInfo().put("RC_N_ARR", codes);
		event.getExtraInfo().put("RC_N_STR", digitsString);
		
		if (!sendImmediately && delayMs > 0)
		{
			// Blocks the calling thread for delayMs before the event is posted.
			try	{ Thread.sleep(delayMs); }
			catch (InterruptedException intExc) { intExc.printStackTrace(); }
		}
		
		event.setRepeatable(repeatable);
		EventManager.getInstance().postEvent(event, this);
	}
	
	private int[] currentDigits()
	{
		int[] digitsArr = new int[digits.size()];

		for (int i = 0; i < digitsArr.length; i++)
			digitsArr[i] = digitValue((GuiEvent) digits.get(i));

		return digitsArr;
	}
	
	private int digitValue(GuiEvent event)
	{
		// Maps key codes 48–57 ('0'–'9' in ASCII) to the values 0–9.
		return event.getCode() - 48;
	}

	public long getTimeoutMs()
	{
		return timeoutMs;
	}

	public void setTimeoutMs(long timeout)
	{
		timeoutMs = timeout;
	}

	public int[] getExpectedCodes()
	{
		return expectedCodes;
	}

	public void setExpectedCodes(int[] codes)
	{
		expectedCodes = codes;
	}

	public void setRequiredCount(int count)
	{
		requiredCount = count;
	}

	public void setListener(DigitListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Sets the delay before a completed code is dispatched.
	 * 
	 * @param delayMs the delayMs to set
	 */
	public void setDelayMs(long delayMs)
	{
		this.delayMs = delayMs;
	}

	/**
	 * @param repeatable true if event is repeatable. By default is false
	 */
	public void setRepeatable(boolean repeatable)
	{
		this.repeatable = repeatable;
	}
}
