package javax.tv.xlet;

/**
 * Stand-in for the Java TV XletStateChangeException of the BD-J player (a device, not rebuilt
 * here): an xlet refused a change of state.
 */
public class XletStateChangeException extends Exception {
}
