package org.havi.ui;

import java.awt.Component;

/**
 * Stand-in for the BD-J player's HAVi HVisible (the player is a device and is not rebuilt here):
 * a component with a size, a font and a foreground colour that text is laid out on.
 */
public class HVisible extends Component {
}
