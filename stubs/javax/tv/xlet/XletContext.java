package javax.tv.xlet;

/**
 * Stand-in for the Java TV XletContext of the BD-J player (a device, not rebuilt here): the
 * properties the host hands the xlet.
 */
public interface XletContext {
    /**
     * The Java TV XletContext also has notifyDestroyed, notifyPaused and resumeRequest; this stub
     * has only this.
     */
    Object getXletProperty(String key);
}
