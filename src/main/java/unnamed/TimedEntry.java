/*
 * Plain holder of a name, a float time and an int number.
 */
package unnamed;

public class TimedEntry implements XmlSerializable {
    public String Name;
    public float Time;
    public int number;
}
