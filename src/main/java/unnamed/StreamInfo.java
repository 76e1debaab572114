package unnamed;

/**
 * What a stream carries (Content: DIALOGUE, COMMENTARY), its language and attributes.
 */
public class StreamInfo implements XmlSerializable {
    public String ID;
    public String Content;
    public String Language;
    public AttributeSet Attributes;
}
