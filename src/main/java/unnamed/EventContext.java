/*
 * Holds the owner handler, source widget, target handler, label and event of one dispatch, all set
 * once by the constructor. Only the index can change later, through setIndex.
 */
package unnamed;

public class EventContext
{
	private Widget source;
	private EventHandler owner;
	private EventHandler handler;
	private int index = 0;
	private String label;
	private GuiEvent event;

	public GuiEvent getEvent()
	{
		return event;
	}

	public EventContext(EventHandler owner, Widget source, EventHandler handler, int index,
			String label, GuiEvent event)
	{
		this.owner = owner;
		this.source = source;
		this.handler = handler;
		this.index = index;
		this.label = label;
		this.event = event;
	}

	public EventHandler getOwner()
	{
		return owner;
	}

	public EventHandler getHandler()
	{
		return handler;
	}

	public Widget getSource()
	{
		return source;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getLabel()
	{
		return label;
	}
}
