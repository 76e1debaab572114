/*
 * A text box is made in the font named by ButtonSkins.gothamFont and centred vertically. setWidth
 * and setHeight keep the text box the same size as the label. setImage takes the text box out of
 * the drawn children and draws the image in its place.
 */
package unnamed;

/**
 * A widget showing a text in its box (its text box) or, once set, an image instead.
 */
public class Label extends Widget {
    private final TextLabel textBox;

    public Label(String id) {
        this(null, id);
    }

    public Label(Widget parent, String id) {
        super(id, null);
        setParent(parent);
        textBox = new TextLabel(ResourceManager.getInstance().getFont(ButtonSkins.gothamFont));
        textBox.setVerticalAlignment(Alignment.CENTER);
        add(textBox);
    }

    public TextLabel getTextBox() {
        return textBox;
    }

    public String getText() {
        return textBox.getText();
    }

    public void setText(String text) {
        textBox.setText(text);
    }

    public void setImage(Image image) {
        // The text box stays in its field, so getText and setText still work on it after it is no
        // longer drawn.
        getDrawnChildren().remove(textBox);
        add(image);
    }

    public void setWidth(int width) {
        super.setWidth(width);
        textBox.setWidth(width);
    }

    public void setHeight(int height) {
        super.setHeight(height);
        textBox.setHeight(height);
    }
}
