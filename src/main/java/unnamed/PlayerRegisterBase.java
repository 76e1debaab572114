package unnamed;

/**
 * The player's registers: 32 player setting registers (PSR) and the general purpose ones (GPR).
 */
public abstract class PlayerRegisterBase {
    public abstract int getPSR(int number);

    public abstract void setPSR(int number, int value);

    /**
     * Changes only the bits set in bitMask and keeps the others.
     */
    public abstract void setPSR(int number, int value, int bitMask);

    public abstract int getGPR(int number);

    public abstract void setGPR(int number, int value);
}
