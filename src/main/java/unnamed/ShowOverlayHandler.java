/*
 * Sends a fixed command code. Then, if an overlay widget is registered, it places it at a fixed
 * position, shows and packs it, and repaints.
 */
package unnamed;

public class ShowOverlayHandler extends EventHandler
{

	public boolean handleEvent(GuiEvent event)
	{
		CommandDispatcher.getInstance().sendCode(0x1772);

		Widget overlayWindow
			= (Widget) ObjectRegistry.getInstance().getObject(
				Loaders.Ids.OVERLAY);
		if (overlayWindow != null)
		{
			overlayWindow.setX(0x299);
			overlayWindow.setY(0x57);
			overlayWindow.setVisible(true);
			overlayWindow.pack();

			EventManager.getInstance().repaint();
		}

		return defaultResult;
	}
}
