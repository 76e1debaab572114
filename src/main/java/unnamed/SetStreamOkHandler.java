/*
 * Turns a stream-selection event into a subtitle command. Targets with the selection ID
 * "SELECTION_SKIN" are ignored. Nothing is sent while a popup is shown and the default feature
 * playlist is the one playing. Otherwise SUBTITLE_OFF or SUBTITLE_ON is sent for the event's
 * stream and profile, and a failed send is logged.
 */
package unnamed;

public class SetStreamOkHandler extends EventHandler
{

	public boolean handleEvent(GuiEvent event)
	{
		// Throws ClassCastException unless the source is a Widget holding a SelectionItem.
		SelectionItem target = (SelectionItem) ((Widget) event.getSource()).getData();
		Playlist defaultPL = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL();

		if (target.getSelectionId().equals("SELECTION_SKIN"))
		{
			return defaultResult;
		}

		boolean unpopupAndStop = false;
		if (PopupStatus.isShown() && FeatureStatus.isPlaying() && defaultPL != null)
		{
			// The event is dropped only when the current playlist is the same object as the
			// default feature playlist.
			unpopupAndStop = defaultPL == DiscManager.getInstance().getActiveDisc().getCurrentPL();
		}

		if (unpopupAndStop)
		{
			return defaultResult;
		}

		String streamName = (String) event.getExtraInfo().get("ID");

		Boolean forceOff = (Boolean) event.getExtraInfo().get("SUBTITLE_OFF");

		String profile = (String) event.getExtraInfo().get("STREAM_PROFILE");

		try
		{
			// Either a true "SUBTITLE_OFF" flag or the stream name "SUBTITLE_OFF" turns subtitles
			// off; a missing flag counts as false.
			if ((forceOff != null && forceOff.booleanValue()) || "SUBTITLE_OFF".equals(streamName))
			{
				CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SUBTITLE_OFF, new StreamSelection(profile, streamName)));
			} else
			{
				CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SUBTITLE_ON, new StreamSelection(profile, streamName)));
				SubtitleState.setEnabled(true);
			}
		} catch (Exception e)
		{
			Log.error("Exception in OnOkTargetSetStream: " + e.toString());

		}

		return defaultResult;
	}

}
