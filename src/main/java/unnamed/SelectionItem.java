package unnamed;

import java.util.ArrayList;

/**
 * Holds the playlist and track choices of one menu selection plus its display state, with no
 * checks tying the fields to each other.
 */
public class SelectionItem extends BaseItem
{
		private Playlist primaryPL;
		private Track primaryTrack;
		private Playlist secondaryPL;
		private Track secondaryTrack;
		/**
		 * Only a flag, never derived from secondaryPL or secondaryTrack, so callers must keep it
		 * in step with them.
		 */
		private boolean hasSecondary;
		private Track tertiaryTrack;
		protected String streamName;
		protected String selectionId;
		protected Track currentTrack;
		protected boolean active;
		protected boolean locked;
		protected boolean hidden;
		/**
		 * Raw lists with no element type, so readers must cast what they take out.
		 */
		protected ArrayList primaryList;
		protected ArrayList secondaryList;
		protected String text;
		protected EventHandler handler;
	/**
	 * @return the primaryPL
	 */
	public Playlist getPrimaryPL()
	{
		return primaryPL;
	}
	/**
	 * @param primaryPL the primaryPL to set
	 */
	public void setPrimaryPL(Playlist primaryPL)
	{
		this.primaryPL = primaryPL;
	}
	/**
	 * @return the primaryTrack
	 */
	public Track getPrimaryTrack()
	{
		return primaryTrack;
	}
	/**
	 * @param primaryTrack the primaryTrack to set
	 */
	public void setPrimaryTrack(Track primaryTrack)
	{
		this.primaryTrack = primaryTrack;
	}
	/**
	 * @return the secondaryPL
	 */
	public Playlist getSecondaryPL()
	{
		return secondaryPL;
	}
	/**
	 * @param secondaryPL the secondaryPL to set
	 */
	public void setSecondaryPL(Playlist secondaryPL)
	{
		this.secondaryPL = secondaryPL;
	}
	/**
	 * @return the secondaryTrack
	 */
	public Track getSecondaryTrack()
	{
		return secondaryTrack;
	}
	/**
	 * @param secondaryTrack the secondaryTrack to set
	 */
	public void setSecondaryTrack(Track secondaryTrack)
	{
		this.secondaryTrack = secondaryTrack;
	}
	/**
	 * @return the hasSecondary
	 */
	public boolean isHasSecondary()
	{
		return hasSecondary;
	}
	/**
	 * @param hasSecondary the hasSecondary to set
	 */
	public void setHasSecondary(boolean hasSecondary)
	{
		this.hasSecondary = hasSecondary;
	}
	/**
	 * @return the tertiaryTrack
	 */
	public Track getTertiaryTrack()
	{
		return tertiaryTrack;
	}
	/**
	 * @param tertiaryTrack the tertiaryTrack to set
	 */
	public void setTertiaryTrack(Track tertiaryTrack)
	{
		this.tertiaryTrack = tertiaryTrack;
	}
	/**
	 * @return the streamName
	 */
	public String getStreamName()
	{
		return streamName;
	}
	/**
	 * @param streamName the streamName to set
	 */
	public void setStreamName(String streamName)
	{
		this.streamName = streamName;
	}
	/**
	 * @return the selectionId
	 */
	public String getSelectionId()
	{
		return selectionId;
	}
	/**
	 * @param selectionId the selectionId to set
	 */
	public void setSelectionId(String selectionId)
	{
		this.selectionId = selectionId;
	}
	/**
	 * @return the currentTrack
	 */
	public Track getCurrentTrack()
	{
		return currentTrack;
	}
	/**
	 * @param currentTrack the currentTrack to set
	 */
	public void setCurrentTrack(Track currentTrack)
	{
		this.currentTrack = currentTrack;
	}
	/**
	 * @return the active
	 */
	public boolean isActive()
	{
		return active;
	}
	/**
	 * @param active the active to set
	 */
	public void setActive(boolean active)
	{
		this.active = active;
	}
	/**
	 * @return the primaryList
	 */
	public ArrayList getPrimaryList()
	{
		return primaryList;
	}
	/**
	 * @param primaryList the primaryList to set
	 */
	public void setPrimaryList(ArrayList primaryList)
	{
		this.primaryList = primaryList;
	}
	/**
	 * @return the secondaryList
	 */
	public ArrayList getSecondaryList()
	{
		return secondaryList;
	}
	/**
	 * @param secondaryList the secondaryList to set
	 */
	public void setSecondaryList(ArrayList secondaryList)
	{
		this.secondaryList = secondaryList;
	}
	/**
	 * @return the text
	 */
	public String getText()
	{
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text)
	{
		this.text = text;
	}
	/**
	 * @return the handler
	 */
	public EventHandler getHandler()
	{
		return handler;
	}
	/**
	 * @param handler the handler to set
	 */
	public void setHandler(EventHandler handler)
	{
		this.handler = handler;
	}
	/**
	 * @return the locked
	 */
	public boolean isLocked()
	{
		return locked;
	}
	/**
	 * @param locked the locked to set
	 */
	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
	/**
	 * @return the hidden
	 */
	public boolean isHidden()
	{
		return hidden;
	}
	/**
	 * @param hidden the hidden to set
	 */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}
}
