/*
 * Callbacks for show, hide, enable and disable property events.
 */
package unnamed;

public interface VisibilityListener {

	void onShow(PropertyEvent event); 

	void onHide(PropertyEvent event); 

	void onEnable(PropertyEvent event); 

	void onDisable(PropertyEvent event); 

}
