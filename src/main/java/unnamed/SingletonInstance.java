/*
 * Creates its single instance on the first getInstance call and returns that same instance
 * afterwards.
 */
package unnamed;

public class SingletonInstance
{
	private static SingletonInstance instance = null;

	private SingletonInstance()
		{
		}

	public static SingletonInstance getInstance()
		{
			if (instance == null)
				instance = new SingletonInstance();
			return instance;
		}
}
