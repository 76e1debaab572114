package unnamed;

/**
 * Marks a class whose public fields XmlUtil fills from the elements of the same names.
 */
public interface XmlSerializable {
}
