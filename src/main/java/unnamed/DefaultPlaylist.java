/*
 * A Playlist subclass that adds nothing and inherits all its behaviour.
 */
package unnamed;

public class DefaultPlaylist extends Playlist
{
}
