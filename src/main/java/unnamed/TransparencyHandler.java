package unnamed;

/**
 * Makes the object opaque on event 1114 and restores its original
 * transparency on event 1350.
 */
public class TransparencyHandler extends EventHandler
{
	/**
	 * Key under which the transparency from before event 1114 is kept in the component extra info.
	 */
	private static final String ORIGINAL_TRANSPERANCY_KEY = "ORIGINAL_TRANSPERANCY";

	public boolean handleEvent(GuiEvent event)
	{
		// Events from other sources are ignored.
		if(event.getSource() instanceof Widget)
		{
			Widget source = (Widget) event.getSource();
			
			switch (event.getCode())
			{
				// store original value and set transparency to opaque
				case 1114:
					// A second 1114 before 1350 overwrites the saved value with the already opaque
					// 1.0.
					source.getExtraInfo().put(TransparencyHandler.ORIGINAL_TRANSPERANCY_KEY, new Float(source.getAlpha()));
					source.setAlpha(1.0f);
					
					EventManager.getInstance().repaint();
					
					break;
				// restore original value
				case 1350:
					Float value = (Float) source.getExtraInfo().get(TransparencyHandler.ORIGINAL_TRANSPERANCY_KEY);
					
					// A 1350 without an earlier 1114 changes nothing.
					if (value != null)
					{
						source.getExtraInfo().remove(TransparencyHandler.ORIGINAL_TRANSPERANCY_KEY);
						
						source.setAlpha(value);
						
						EventManager.getInstance().repaint();
					}
					
					break;
				default:
						break;
					
			}
		}
		
		return defaultResult;
	}
}
