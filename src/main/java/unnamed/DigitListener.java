package unnamed;

/**
 * Told of the digits typed so far and of their end.
 */
public interface DigitListener {
    void digitsChanged(int[] digits);

    void inputCleared();
}
