package unnamed;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.ArrayList;

import org.dvb.ui.DVBTextLayoutManager;
import org.havi.ui.HVisible;

/**
 * Renders a text on an HVisible using a DVBTextLayoutManager.
 */
public class TextComponent extends Renderable
{
	/**
	 * Renders text onto an image with a DVBTextLayoutManager, sized against the given HVisible and
	 * insets.
	 */
	protected DVBTextLayoutManager layoutManager;

	protected ArrayList items;

	protected String text;

	protected HVisible visibleComponent;

	protected Insets insets;

	/**
	 * @param layoutManager
	 *            DVBTextLayoutManager - layout manager that renders the text
	 * @param text
	 *            String - text of the text component
	 * @param visibleComponent
	 *            HVisible - visible component on which the text should appear
	 * @param insets
	 *            Insets - insets of the text
	 */
	public TextComponent(DVBTextLayoutManager layoutManager, String text,
			HVisible visibleComponent, Insets insets)
	{
		this.layoutManager = layoutManager;
		this.text = text;
		this.visibleComponent = visibleComponent;
		this.insets = insets;

		// Starts empty; render never reads it, and getItems exposes the live list.
		this.items = new ArrayList();
	}

	/**
	 * Reads text, layout manager and insets at each call, so setters take effect on the next
	 * render.
	 */
	public void render(CachedImage image)
	{
		Graphics2D g2D = image.getGraphics2D();

		layoutManager.render(text, g2D, visibleComponent, insets);
	}

	/**
	 * @return items of the text
	 */
	public ArrayList getItems()
	{
		return items;
	}

	/**
	 * @return Returns the insets.
	 */
	public Insets getInsets()
	{
		return insets;
	}

	/**
	 * @param insets
	 *            The insets to set.
	 */
	public void setInsets(Insets insets)
	{
		this.insets = insets;
	}

	/**
	 * @return Returns the text.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * @param text
	 *            The text to set.
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * @return Returns the layoutManager.
	 */
	public DVBTextLayoutManager getLayoutManager()
	{
		return layoutManager;
	}

	/**
	 * @param layoutManager
	 *            The layoutManager to set.
	 */
	public void setLayoutManager(DVBTextLayoutManager layoutManager)
	{
		this.layoutManager = layoutManager;
	}

	/**
	 * @return Returns the visibleComponent.
	 */
	public HVisible getVisibleComponent()
	{
		return visibleComponent;
	}

	/**
	 * @param visibleComponent
	 *            The visibleComponent to set.
	 */
	public void setVisibleComponent(HVisible visibleComponent)
	{
		this.visibleComponent = visibleComponent;
	}

}
