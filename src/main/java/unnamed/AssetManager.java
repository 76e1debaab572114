/*
 * Loads each named image at most once from the class's resources with ImageIO and keeps it in a
 * map, reached through one lazily made shared instance.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import javax.imageio.ImageIO;

/**
 * The disc's images by name: images/NAME.png beside this class. Art that is missing is a blank
 * image.
 */
public class AssetManager {
    private static AssetManager instance;
    private final HashMap images = new HashMap();

    public static synchronized AssetManager getInstance() {
        if (instance == null)
            instance = new AssetManager();
        return instance;
    }

    public synchronized Image getImage(String name) {
        Image image = (Image) images.get(name);
        if (image == null) {
            try {
                InputStream in = getClass().getResourceAsStream("images/" + name + ".png");
                image = in == null ? null : ImageIO.read(in);
            } catch (Exception e) {
                Log.warn("image " + name + ": " + e);
            }
            // Reached both when the resource is absent and when reading failed; the blank 1x1 ARGB
            // image is cached as well, so later calls neither retry nor warn again.
            if (image == null) {
                Log.warn("no image " + name);
                image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            }
            images.put(name, image);
        }
        return image;
    }
}
