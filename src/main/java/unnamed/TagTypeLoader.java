/*
 * Lazily created single loader that parses a tag-type document and registers each tag name with
 * its fully qualified name in a given registry.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public class TagTypeLoader {
	private static TagTypeLoader instance;

	private TagTypeLoader() {}

	public static TagTypeLoader getInstance() {
		if (instance == null) {
			instance = new TagTypeLoader();
		}
		return instance;
	}

	/**
	 * Fills the registry that was passed in and returns that same object.
	 */
	public TagTypeRegistry loadTagTypes
	(String tagTypeFilePath, TagTypeRegistry tagTypeList)
	throws FileNotFoundException, ProtocolException, IOException {

		TagDocument doc = (TagDocument) XmlParser.parse(new TagDocument(), tagTypeFilePath);

		for (int x=0; x<doc.types.length; x++) {
			tagTypeList.register(doc.types[x].tagName, doc.types[x].fullyQualifiedName);
		}

		return tagTypeList;
	}
}
