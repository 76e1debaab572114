package unnamed;

/**
 * The in-movie overlay is the pop-up; it is shown while its view is visible.
 */
public class PopupStatus {
    public static boolean isShown() {
        Widget overlay = (Widget) ObjectRegistry.getInstance().getObject(Loaders.Ids.OVERLAY);
        // False while no overlay is registered.
        return overlay != null && overlay.isVisible();
    }
}
