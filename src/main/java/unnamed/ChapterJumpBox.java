package unnamed;

/**
 * The box that shows a chapter number being typed: it opens with the digits in its last element
 * and closes when the input ends. While it is open, the controls are locked.
 */
public class ChapterJumpBox extends ImageButton implements DigitListener {
    public ChapterJumpBox(String id) {
        super(id, null);
    }

    public void setOpen(boolean open) {
        // Pack before showing, so the box fits the new digits.
        if (open)
            pack();
        setVisible(open);
        // The lock follows visibility: every show locks the controls and every hide unlocks them.
        GameState.getInstance().setInputLocked(open);
        EventManager.getInstance().repaint();
    }

    public void digitsChanged(int[] digits) {
        StringBuffer text = new StringBuffer();
        // Digits are joined with no separator, so {1, 2} shows 12.
        for (int i = 0; i < digits.length; i++)
            text.append(digits[i]);
        showDigits(text.toString());
        setOpen(true);
    }

    public void inputCleared() {
        showDigits("--");
        setOpen(false);
    }

    private void showDigits(String text) {
        // With no frames nothing is shown. The last frame must be a TextLabel, or the cast fails.
        if (!getFrames().isEmpty())
            ((TextLabel) getFrames().get(getFrames().size() - 1)).setText(text);
    }
}
