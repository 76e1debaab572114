package unnamed;

/**
 * One register of the registers file: its number and value, decimal or 0x hex.
 */
public class PsrEntry implements XmlSerializable {
    public int Number;
    public String Value;

    public int getValue() {
        // Long.decode reads 0x hex up to 0xFFFFFFFF; the cast keeps the low 32 bits.
        return (int) Long.decode(Value.trim()).longValue();
    }
}
