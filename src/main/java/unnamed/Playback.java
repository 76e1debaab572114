package unnamed;

/**
 * The main feature's duration and chapters, as the disc tells them, and the markers that show
 * them on a timeline.
 */
public class Playback {
    /**
     * The feature's duration in milliseconds.
     */
    public static long readDuration() {
        // Duration is a float in seconds; times 1000 truncates to whole milliseconds, e.g. 5400.5
        // s gives 5400500.
        return (long) (DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().Duration * 1000);
    }

    public static ChapterInfo[] readChapters() {
        return readChapters(DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL());
    }

    /**
     * A chapter runs from its mark to the next one, the last to the end of the playlist.
     */
    static ChapterInfo[] readChapters(Playlist playlist) {
        TimedEntry[] marks = playlist.Chapter;
        ChapterInfo[] chapters = new ChapterInfo[marks.length];
        for (int i = 0; i < marks.length; i++) {
            // The last chapter ends at the playlist's end; a playlist without marks gives an empty
            // array.
            float end = i + 1 < marks.length ? marks[i + 1].Time : playlist.Duration;
            // Seconds become truncated milliseconds: a mark at 90.25 s starts at 90250.
            chapters[i] = new ChapterInfo((long) (marks[i].Time * 1000), (long) (end * 1000), marks[i].Name);
        }
        return chapters;
    }

    /**
     * Where chapter (from 1) of the playlist starts, in milliseconds; 0 for a chapter it lacks.
     */
    static long chapterStart(String playlist, int chapter) {
        ChapterInfo[] chapters = readChapters(DiscManager.getInstance().getActiveDisc().getPlaylist(playlist));
        // Chapters count from 1; 0 or a number past the last gives 0 rather than an exception.
        return chapter >= 1 && chapter <= chapters.length ? chapters[chapter - 1].getStart() : 0;
    }

    /**
     * A marker at the start of the window, its item labelled, whose OK runs the action.
     */
    public static Marker createMarker(Widget parent, EventHandler action, long start, long end, String label) {
        Marker marker = new Marker(null, start);
        marker.setParent(parent);
        SelectionItem item = new SelectionItem();
        item.setText(label);
        item.setHandler(action);
        // The item travels as the marker's data, so its label and handler go with it.
        marker.setData(item);
        return marker;
    }

    /**
     * Puts the marker on the button where its start falls in the feature.
     */
    public static void addMarker(Marker marker, Widget button) {
        // Multiplies before dividing to keep precision: 600000 of 6000000 ms on a 300-pixel button
        // gives x = 30. Math.max avoids dividing by a zero duration.
        marker.setX((int) (button.getWidth() * marker.getStart() / Math.max(1, readDuration())));
        button.add(marker);
    }
}
