/*
 * Searches the active disc's stream infos in order and returns the first whose ID equals the name.
 */
package unnamed;

/**
 * Finds the disc's stream infos by id.
 */
public class StreamInfoFactory {
    public static StreamInfo GetAudioStreamInfo(String name) {
        StreamInfo[] infos = DiscManager.getInstance().getActiveDisc().StreamInfo;
        // A disc with no stream infos returns null.
        for (int i = 0; infos != null && i < infos.length; i++)
            if (infos[i].ID.equals(name))
                return infos[i];
        return null;
    }
}
