package unnamed;

/**
 * Verbs 5007 and 5008: the user registered or logged in.
 */
public class UserResponse implements XmlSerializable {
    /**
     * XmlUtil fills these public fields from the root's children of the same names.
     */
    public boolean status;
    public String message;
    public String username;
    public String userid;
}
