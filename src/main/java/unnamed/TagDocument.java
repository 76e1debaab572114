package unnamed;

/**
 * A tag-type file: each of its types names a tag and the class that reads it.
 */
public class TagDocument implements XmlSerializable {
    /**
     * Empty rather than null when the file lists no types.
     */
    public TagType[] types = new TagType[0];

    public static class TagType implements XmlSerializable {
        public String tagName;
        public String fullyQualifiedName;
    }
}
