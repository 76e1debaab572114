/*
 * Handles events for a Widget whose data names a skin. Codes 37 and 39 move the widget between
 * ACTIVE_STATE and SELECTED_STATE. Code 1001 swaps the skin while the widget is active, then
 * selects it through applyStateChange. While input is locked, the class only dispatches event 1300
 * on the widget.
 */
package unnamed;

/*
 * Toggles between the default and the secondary control skin and updates the node state based on the event.
 */
public class SkinToggleAction extends ActionBase {
	/**
	 * A value of zero or less skips the NORMAL_STATE pause in applyStateChange.
	 */
	private int delayMillis = -1;
	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}
	
	private String soundName;
	
	public boolean handleEvent (GuiEvent event) {
		// The event source must be a Widget whose data is a SelectionItem, or the casts fail.
		Widget node = (Widget) event.getSource();
		
		// Locked input leaves state and skin untouched and returns false.
		if (GameState.getInstance().isInputLocked()) {
			EventManager.getInstance().dispatch(new GuiEvent(1300), node);
			return false;
		}
		
		
		String curState = node.getState();
		String skinName = ((SelectionItem)node.getData()).getName();
		
		// For code 37, an active widget on DEFAULT_SKIN or a selected widget on
		// CONTROL_SECONDARY_SKIN stays as it is; any other active or selected widget flips state.
		if (event.getCode() == 37) {
			if (curState.equals("ACTIVE_STATE")) {
				if (skinName.equals("DEFAULT_SKIN")) {
					return defaultResult;
				}
				else {
					node.setState("SELECTED_STATE", true);
				}
			}
			else {
				if (curState.equals("SELECTED_STATE")) {
					if (skinName.equals("CONTROL_SECONDARY_SKIN")) {
						return defaultResult;
					}
					else {
						node.setState("ACTIVE_STATE", true);
					}
				}
			}  
			
			// The sound plays after a flip or when neither state matched; the early returns skip
			// it.
			if (soundName != null) SoundManager.getInstance().play(soundName);

			EventManager.getInstance().repaint();
			return false;
		}
		
		// Code 39 mirrors code 37 with the two skin names swapped.
		if (event.getCode() == 39) {
			if (curState.equals("ACTIVE_STATE")) {
				if (skinName.equals("CONTROL_SECONDARY_SKIN")) {
					return defaultResult;
				}
				else {
					node.setState("SELECTED_STATE", true);
				}
			}
			else {
				if (curState.equals("SELECTED_STATE")) {
					if (skinName.equals("DEFAULT_SKIN")) {
						return defaultResult;
					}
					else {
						node.setState("ACTIVE_STATE", true);
					}
				}
			}  
			
			if (soundName != null) SoundManager.getInstance().play(soundName);

			EventManager.getInstance().repaint();
			return false;
		}
		
		// Only an active widget gets its skin swapped, but both paths end in SELECTED_STATE; a
		// skin matching neither name falls through to defaultResult.
		if (event.getCode() == 1001) {
			if (skinName.equals("DEFAULT_SKIN")) {
				if (curState.equals("ACTIVE_STATE")) {
					node.setSkin("CONTROL_SECONDARY_SKIN");
					
					applyStateChange(node);
					
					return defaultResult;
				}
				else {
					applyStateChange(node);
					return defaultResult;
				}
			}
			
			if (skinName.equals("CONTROL_SECONDARY_SKIN")) {
				if (curState.equals("ACTIVE_STATE")) {
					node.setSkin("DEFAULT_SKIN");
					
					applyStateChange(node);
					
					return defaultResult;
				}
				else {
					applyStateChange(node);
					return defaultResult;
				}
			}	
		}
		
		return defaultResult;
	}

	/**
	 * With a positive delay, shows NORMAL_STATE and sleeps on the calling thread before selecting;
	 * an interruption is only printed and selection still happens.
	 */
	private void applyStateChange(Widget toUpdate) {
		if (delayMillis > 0) {
			toUpdate.setState("NORMAL_STATE", true);
			EventManager.getInstance().repaint();
	
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		toUpdate.setState("SELECTED_STATE", true);
		EventManager.getInstance().repaint();
	}
	
	public void setDelay (int delay) {
		this.delayMillis = delay;
	}
}
