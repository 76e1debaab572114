package unnamed;

/**
 * Title entry having it's own title ID
 * 
 *
 */
public class TitleEntry implements XmlSerializable
{
	/**
	 * Name of a title
	 */
	public String Name;
	
	/**
	 * ID of the title
	 */
	public String TitleID;
	
	/**
	 * Number of a title
	 */
	public int Number;

	/**
	 * Array of playlist names assigned to the title
	 */
	public String[] PLs;
}
