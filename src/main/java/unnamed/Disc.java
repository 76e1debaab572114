package unnamed;

import standin.DiscPlayer;

/**
 * The disc as its description file tells it: stream infos, stream profiles, playlists and titles,
 * with the main feature and its default stream profile named.
 */
public class Disc implements XmlSerializable {
    public String DefaultFeaturePL;
    public String DefaultFeatureStreamProfile;
    public StreamInfo[] StreamInfo;
    public StreamProfile[] StreamProfile;
    public DefaultPlaylist[] Playlist;
    public TitleEntry[] Title;

    public Playlist getPlaylist(String name) {
        for (int i = 0; Playlist != null && i < Playlist.length; i++)
            if (Playlist[i].Name.equals(name))
                return Playlist[i];
        return null;
    }

    public Playlist getDefaultFeaturePL() {
        return getPlaylist(DefaultFeaturePL);
    }

    /**
     * The playlist the player plays now, or null.
     */
    public Playlist getCurrentPL() {
        String name = DiscPlayer.getInstance().getPlaylist();
        // Null when the player reports no playlist or when the name is not in the description.
        return name == null ? null : getPlaylist(name);
    }

    public String getDefaultFeatureStreamProfileName() {
        return DefaultFeatureStreamProfile;
    }

    public StreamProfile getDefaultFeatureStreamProfile() {
        for (int i = 0; StreamProfile != null && i < StreamProfile.length; i++)
            if (StreamProfile[i].Name.equals(DefaultFeatureStreamProfile))
                return StreamProfile[i];
        return null;
    }
}
