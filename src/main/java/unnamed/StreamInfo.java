package unnamed;

/**
 * What a stream carries (Content: DIALOGUE, COMMENTARY), and its attributes.
 */
public class StreamInfo implements XmlSerializable {
    public String ID;
    /**
     * StreamSelector compares this ignoring case.
     */
    public String Content;
    public AttributeSet Attributes;
}
