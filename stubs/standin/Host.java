package standin;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.tv.xlet.XletContext;

import unnamed.Loaders;

/**
 * Stand-in for the BD-J player's host side (a device, not rebuilt here): a 1920x1080 window as
 * the scene, handed to the xlet as its "scene" property; the window's key presses (arrows, Enter,
 * digits) are the remote's.
 */
public class Host implements XletContext {
    private final Frame frame;

    Host(Frame frame) {
        this.frame = frame;
    }

    public Object getXletProperty(String key) {
        return Loaders.SCENE.equals(key) ? frame : null;
    }

    public static void main(String[] args) throws Exception {
        Frame frame = new Frame("disc");
        frame.setLayout(null);
        frame.setUndecorated(true);
        frame.setBounds(0, 0, 1920, 1080);
        frame.setBackground(Color.black);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        Loaders xlet = new Loaders();
        xlet.initXlet(new Host(frame));
        frame.setVisible(true);
        frame.requestFocus();
        // Only initXlet and startXlet are called; the xlet is never paused or destroyed here.
        xlet.startXlet();
    }
}
