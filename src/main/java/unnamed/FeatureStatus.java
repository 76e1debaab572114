package unnamed;

/**
 * Whether the player is playing the disc's main feature.
 */
public class FeatureStatus {
    public static boolean isPlaying() {
        Disc disc = DiscManager.getInstance().getActiveDisc();
        // Compares by identity, so it is true only for the very object of the default feature; no
        // current playlist gives false.
        return disc.getCurrentPL() != null && disc.getCurrentPL() == disc.getDefaultFeaturePL();
    }
}
