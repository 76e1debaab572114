package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Makes the images the program draws into.
 */
public class ImageFactory {
    public static Image createImage(int width, int height) {
        // ARGB, so the pixels start fully transparent and drawing over them keeps alpha.
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
