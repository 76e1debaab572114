package unnamed;

/**
 * One named attribute of a stream, such as its coding or channels.
 */
public class AttributeEntry implements XmlSerializable {
    /**
     * Both stay null until they are set.
     */
    public String Name;
    public String Value;
}
