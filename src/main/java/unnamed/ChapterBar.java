package unnamed;

/**
 * The chapter markers of a timeline, with their labels by chapter number.
 */
public class ChapterBar extends Widget {
    /**
     * The map is final; callers fill the one getChapterMap returns.
     */
    private final SortedIntStringMap chapterMap = new SortedIntStringMap();

    public ChapterBar(TimelineSlider slider) {
        super(null, null);
        setParent(slider);
    }

    public SortedIntStringMap getChapterMap() {
        return chapterMap;
    }
}
