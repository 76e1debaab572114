package javax.tv.xlet;

/**
 * Stand-in for the Java TV Xlet interface of the BD-J player (a device, not rebuilt here): the
 * life cycle calls the host makes.
 */
public interface Xlet {
    /**
     * Unlike the Java TV Xlet, this stub has no pauseXlet or destroyXlet.
     */
    void initXlet(XletContext context) throws XletStateChangeException;

    void startXlet() throws XletStateChangeException;
}
