package unnamed;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

import standin.DiscPlayer;

/**
 * The program started once, headless, on a plain container as its scene, as the host starts it.
 */
class TestApp {
    static final Container scene = new Container();
    static Loaders loaders;

    /**
     * Synchronized and started only once per JVM, so every test shares the same Loaders and scene.
     */
    static synchronized Loaders start() {
        if (loaders == null) {
            loaders = new Loaders();
            loaders.initXlet(new XletContext() {
                public Object getXletProperty(String key) {
                    return Loaders.SCENE.equals(key) ? scene : null;
                }
            });
            loaders.startXlet();
        }
        return loaders;
    }

    /**
     * Nothing plays, the overlay is hidden and the main menu shows with MOVIE focused.
     */
    static void reset() throws InterruptedException {
        // The player is stopped before the menu opens.
        start();
        stopPlayer();
        GameState.getInstance().setInputLocked(false);
        Loaders.SharedViews.inmovieTimeline.setVisible(false);
        Loaders.open(MenuBuilder.topMenu, null);
    }

    /**
     * Seeks past the end and waits for the player's end event.
     */
    static void stopPlayer() throws InterruptedException {
        // No playlist means nothing plays, so there is no end event to wait for.
        if (DiscPlayer.getInstance().getPlaylist() == null)
            return;
        ArrayList ends = new ArrayList();
        Recorder end = new Recorder(ends);
        // Subscribed before the seek, so the end event cannot arrive before the recorder listens.
        EventManager.getInstance().subscribe(end, 3015);
        CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SEEK, new Long(Long.MAX_VALUE / 2)));
        // Waits at most 100 × 20 ms = 2 s and returns whether or not the event came.
        for (int i = 0; i < 100 && ends.isEmpty(); i++)
            Thread.sleep(20);
        EventManager.getInstance().unsubscribe(end, 3015);
    }

    static void keys(int[] codes) {
        for (int i = 0; i < codes.length; i++)
            EventManager.getInstance().keyPressed(codes[i]);
    }

    static Widget widget(String id) {
        return (Widget) ObjectRegistry.getInstance().getObject(id);
    }

    static String focus() {
        return EventManager.getInstance().getFocus().getIdentification().getID();
    }

    static BufferedImage screen() {
        // A TYPE_INT_RGB image starts black, so drawn counts only what paintViews drew.
        BufferedImage image = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB);
        loaders.paintViews(image.getGraphics());
        return image;
    }

    /**
     * How many pixels of the area are not black.
     */
    static int drawn(BufferedImage image, int x, int y, int w, int h) {
        int count = 0;
        for (int i = x; i < x + w; i++)
            for (int j = y; j < y + h; j++)
                if ((image.getRGB(i, j) & 0xFFFFFF) != 0)
                    count++;
        return count;
    }

    /**
     * Keeps every event it is given.
     */
    static class Recorder extends EventHandler {
        final ArrayList seen;

        Recorder(ArrayList seen) {
            this.seen = seen;
        }

        public boolean handleEvent(GuiEvent event) {
            seen.add(event);
            return defaultResult;
        }
    }
}
