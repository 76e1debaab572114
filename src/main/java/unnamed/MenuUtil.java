package unnamed;

/**
 * Makes the menus' buttons: each shows the string of its key in ButtonSkins' text skin, carries a
 * SelectionItem whose handler runs on OK, and turns opaque while it has the focus. Row buttons
 * stand one under the other in the menu's container.
 */
public class MenuUtil {
    public static int defaultRowHeight = 40;
    /**
     * One focus handler, shared by every button made here.
     */
    private static final TransparencyHandler focusHandler = new TransparencyHandler();

    public static Label addButton(ButtonGroup group, String id, String key) {
        return addRow(group, new Label(group, id), key, null);
    }

    /**
     * OK opens the view with the given id beside this menu.
     */
    public static Label addOpenButton(ButtonGroup group, String id, String key, String viewId) {
        return addRow(group, new Label(group, id), key, new Action(Action.OPEN, viewId, null, null));
    }

    /**
     * A link back to the main menu.
     */
    public static Link addLink(ButtonGroup group, String id, String key) {
        return (Link) addRow(group, new Link(group, id), key, new Action(Action.OPEN, Loaders.MenuIds.TOP_MENU_ID, null, null));
    }

    public static Label addMenuEntry(ButtonGroup group, String key, String viewId) {
        return addOpenButton(group, id(group, key), key, viewId);
    }

    public static Label addPlayButton(ButtonGroup group, String key, String playlist) {
        return addRow(group, new Label(group, id(group, key)), key, new Action(Action.PLAY, playlist, null, null));
    }

    /**
     * One button a chapter of the feature, playing it from that chapter; with ordinal set, the
     * labels are OrdinalLabelFormatter's, numbered from rank, in ButtonSkins' column form.
     */
    public static void addChapterButtons(ButtonGroup group, int count, String audioStreamId, int rank, boolean ordinal) {
        ChapterInfo[] chapters = Playback.readChapters();
        String feature = DiscManager.getInstance().getActiveDisc().DefaultFeaturePL;
        // Stops at count or at the last chapter, whichever comes first.
        for (int i = 0; i < count && i < chapters.length; i++) {
            // Ordinal labels are prefixed with "@"; with rank 1 the first button gets index 0.
            String label = ordinal ? "@" + OrdinalLabelFormatter.formatLabel(count, rank - 1 + i, chapters[i].getLabel()) : chapters[i].getLabel();
            // Chapter numbers and ids count from 1, so the first button plays from chapter 1.
            Label button = addRow(group, new Label(group, id(group, "CHAPTER" + (i + 1))), label, new Action(Action.PLAY, feature, null, null, i + 1, 0));
            // Each chapter button's item carries the given audio stream id.
            button.getData().setStreamName(audioStreamId);
        }
    }

    /**
     * OK shows the subtitle stream (SetStreamOkHandler), or hides subtitles when off is set.
     */
    public static Link addStreamLink(ButtonGroup group, String streamId, String key, boolean off) {
        return (Link) addStream(addRow(group, new Link(group, id(group, key)), key, new SetStreamOkHandler()), streamId, off);
    }

    /**
     * OK hides the subtitles (DefaultStreamHandler).
     */
    public static Label addStreamButton(ButtonGroup group, String streamId, String key, boolean off) {
        return addStream(addRow(group, new Label(group, id(group, key)), key, new DefaultStreamHandler()), streamId, off);
    }

    private static Label addStream(Label button, String streamId, boolean off) {
        // The stream id, profile and off flag ride in the button's extra info for its handler.
        button.getExtraInfo().put("ID", streamId);
        button.getExtraInfo().put("STREAM_PROFILE", DiscManager.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName());
        button.getExtraInfo().put("SUBTITLE_OFF", Boolean.valueOf(off));
        return button;
    }

    /**
     * A button the caller places itself.
     */
    public static Widget addChoice(ButtonGroup group, String id, String key) {
        Label button = new Label(group, id);
        button.setHeight(defaultRowHeight);
        makeButton(button, key, null);
        // Added without placing; x and y stay as the caller sets them, and the height is one row.
        group.addChild(button);
        return button;
    }

    /**
     * The marker of a chapter (from 1) on the chapter bar, its label in the bar's chapter map.
     */
    public static Marker addChapterMarker(ChapterBar bar, int chapter, boolean enabled) {
        // Chapter counts from 1; 0 or a number past the list throws
        // ArrayIndexOutOfBoundsException.
        ChapterInfo info = Playback.readChapters()[chapter - 1];
        Marker marker = Playback.createMarker(bar, new Loaders.MarkerAction(), info.getStart(), info.getEnd(), info.getLabel());
        marker.setEnabled(enabled);
        // The chapter's label maps to its number in the bar's chapter map.
        bar.getChapterMap().insertEntry(info.getLabel(), chapter);
        bar.add(marker);
        return marker;
    }

    /**
     * Makes the timeline's bookmarks button a menu button.
     */
    public static void finishTimeline(TimelineSlider timeline) {
        makeButton(timeline.getBookmarksButton(), "BOOKMARKS", null);
    }

    private static Label addRow(ButtonGroup group, Label button, String key, EventHandler handler) {
        // A group margin above 0 doubles as the row height; otherwise 40.
        int rowHeight = group.getMargin() > 0 ? group.getMargin() : defaultRowHeight;
        int row = 0;
        // Only children carrying a SelectionItem count as rows, so a background or a text takes no
        // row.
        for (int i = 0; i < group.getChildren().size(); i++)
            if (((Widget) group.getChildren().get(i)).getData() != null)
                row++;
        button.setX(group.getContainer().getX());
        // Row 2 in a container at y 100 with margin 10 and row height 40 lands at y 190.
        button.setY(group.getContainer().getY() + group.getContainer().getMargin() + row * rowHeight);
        button.setHeight(rowHeight);
        makeButton(button, key, handler);
        group.addChild(button);
        return button;
    }

    /**
     * A button without a width takes its text's.
     */
    private static void makeButton(Label button, String key, EventHandler handler) {
        String text = Localizer.get().text(key);
        button.setText(text);
        // Width 0 counts as unset: the text's width in the black gotham face plus 10.
        if (button.getWidth() == 0)
            button.setWidth(ResourceManager.getInstance().getFont(ButtonSkins.gothamBlackFont).stringWidth(text, 0) + 10);
        SelectionItem item = new SelectionItem();
        item.setSelectionId(button.getIdentification().getID());
        item.setText(text);
        item.setHandler(handler);
        button.setData(item);
        button.addHandler(focusHandler);
        // Buttons start 0.2 more opaque than the menu's alpha.
        button.setAlpha(MenuBuilder.menuAlpha + 0.2f);
        // The text skin is registered before it is chosen.
        ButtonSkins.registerTextSkin(button, "DEFAULT_SKIN");
        button.setSkin("DEFAULT_SKIN");
    }

    private static String id(ButtonGroup group, String key) {
        // A group "TopM" and key "CHAPTER1" give "TopM_CHAPTER1"; the same key twice in a group
        // gives the same id.
        return group.getIdentification().getID() + "_" + key;
    }
}
