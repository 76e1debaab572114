/*
 * Holds an array of AttributeEntry objects in a public field.
 */
package unnamed;

public class AttributeSet implements XmlSerializable {
    public AttributeEntry[] Attribute;
}
