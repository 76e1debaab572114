/*
 * A label that also keeps a list of frames, widgets that are both recorded there and added to be
 * drawn. When an image name is given, its picture becomes the first frame and sets the button's
 * size. Afterwards setWidth and setHeight resize that first frame with the button, so it stays
 * stretched over the box.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A label made of pictures and other elements (its frames), all drawn; the first frame takes the
 * button's size.
 */
public class ImageButton extends Label {
    private final ArrayList frames = new ArrayList();

    public ImageButton(String id, String image) {
        this(null, id, image);
    }

    public ImageButton(ButtonGroup group, String id, String image) {
        super(group, id);
        // With a null image there are no frames, so the size setters below only resize the label
        // and its text box.
        if (image != null) {
            Image frame = new Image(this, image);
            addElement(frame);
            setWidth(frame.getWidth());
            setHeight(frame.getHeight());
        }
    }

    public void addElement(Widget element) {
        frames.add(element);
        add(element);
    }

    public ArrayList getFrames() {
        return frames;
    }

    public void setWidth(int width) {
        super.setWidth(width);
        if (!frames.isEmpty())
            ((Widget) frames.get(0)).setWidth(width);
    }

    public void setHeight(int height) {
        super.setHeight(height);
        if (!frames.isEmpty())
            ((Widget) frames.get(0)).setHeight(height);
    }
}
