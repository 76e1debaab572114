/*
 * Sends a SUBTITLE_OFF command for the stream named by the event's "ID" entry, using the active
 * disc's default feature stream profile. A failed send is logged.
 */
package unnamed;

public class DefaultStreamHandler extends EventHandler
{
	public boolean handleEvent(GuiEvent event)
	{
		String streamName = (String) event.getExtraInfo().get("ID");

		String profile
			= DiscManager.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();

		try
		{
			CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SUBTITLE_OFF, new StreamSelection(profile, streamName)));
		}
		catch (Exception e)
		{
			Log.error("Exception in OnOkTargetSetStream: " + e.toString());
		}

		return defaultResult;
	}

}
