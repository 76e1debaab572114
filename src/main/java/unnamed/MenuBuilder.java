/*
 * Builds the player's menu screens with static methods that all write into shared static fields: a
 * top menu, sliding submenus, two timeline sliders, a chapter-jump box, bookmark notices and a
 * resume prompt. buildTopMenu runs on its own, while buildAllMenus drives everything else.
 * buildAllMenus first reads stream IDs from the active disc's default feature playlist. It then
 * builds each submenu with createSubMenu, adds its entries, optionally calls addParagraph, and
 * ends with addBackground, which sizes the menu and moves it off-screen. Layout facts pass between
 * these steps through each menu's extra-info map (title line count, paragraph line count,
 * paragraph label, cached button width), so the steps must keep that order.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state; every field is static, so a second build pass replaces the menus and
 * widgets stored by the first.
 */
public class MenuBuilder {
    /**
     * Used for the chapter buttons and for buildTimeline's marker loop, which stops before this
     * value.
     */
    public static int chapterCount = 16;
    /**
     * Rank given to the default dialogue audio, both for the chapter buttons and for the first
     * audio menu entry.
     */
    public static int defaultAudioRank = 1;
    /**
     * Rank given to the commentary audio entry, which is created only when at least one commentary
     * stream exists.
     */
    public static int commentaryRank = 41;
    public static final boolean enabledFlag = true;
    private static final int labelSpacing = 25;
    private static final int unusedOffsetA = 0;
    private static final int unusedOffsetB = 0;
    /**
     * Read once during class initialization, so later duration changes are not seen; both timeline
     * bars get this value.
     */
    public static final long timelineLength = Playback.readDuration();
    /**
     * Vertical position shared by the top menu, submenus, main timeline and resume prompt; those
     * menus are menuTop + 40 = 442 high.
     */
    public static final int menuTop = 402;
    /**
     * Row spacings that createSubMenu picks with rowHeightType 1 to 4; the top menu always uses
     * the widest, 50.
     */
    private static final int wideRowHeight = 50;
    private static final int midRowHeight = 40;
    private static final int narrowRowHeight = 30;
    private static final int smallRowHeight = 20;
    /**
     * Filled in by buildTimeline and buildBookmarkMessages and null until they run.
     */
    public static Label bookmarkTitle = null;
    public static Label bookmarkAddedMessage = null;
    public static Label bookmarkFailedMessage = null;
    public static ButtonGroup topMenu;
    public static ButtonGroup chaptersMenu;
    public static ButtonGroup extraMenuA;
    public static ButtonGroup extraMenuB;
    public static ButtonGroup extraMenuC;
    public static ButtonGroup extraMenuD;
    public static ButtonGroup supplementsMenu;
    public static ButtonGroup subtitlesMenu;
    public static ButtonGroup extraMenuE;
    public static ButtonGroup extraMenuF;
    /**
     * Created and filled only by addChapterRange, so it stays null until that is called; keys are
     * Integer chapter indexes, values are lists of number strings.
     */
    public static HashMap chapterMap;
    public static TimelineSlider timeline;
    public static TimelineSlider inmovieTimeline;
    public static ChapterBar chapterList;
    /**
     * Alpha for every menubg background built here; the top-menu title also gets this value plus
     * 0.15, which is 0.75.
     */
    public static float menuAlpha = 0.6f;
    /**
     * The label and paragraph offsets below read menuMargin during class initialization, so it
     * must stay declared above them, and changing it at run time won't move those offsets.
     */
    public static int menuMargin = 20;
    public static int menuTopMargin = 20;
    public static String chaptersGroupName = "SS_CHAPTERS_GROUP";
    public static String closeMenuGroupName = "CLOSE_MENU_GROUP";
    /**
     * Reassigned by several builders; each addParagraph call replaces paragraphLabel, so
     * addBackground reads the per-menu label from extra info instead.
     */
    static Font textLayer;
    static RotatedLabel paragraphLabel;
    /**
     * Width of the vertical title column by title line count; each extra line adds 33 pixels: 68,
     * 101, 134, 167.
     */
    private static int labelHeightOne = 68;
    private static int labelHeightTwo = 101;
    private static int labelHeightThree = 134;
    private static int labelHeightFour = 167;
    /**
     * Button column start, 5 pixels past the title column: 73, 106, 139, 172.
     */
    private static int labelOffsetOne = 5 + labelHeightOne;
    private static int labelOffsetTwo = 5 + labelHeightTwo;
    private static int labelOffsetThree = 5 + labelHeightThree;
    private static int labelOffsetFour = 5 + labelHeightFour;
    /**
     * Paragraph column start, a further menuMargin plus 62 past that: 155, 188, 221, 254 for one
     * to four title lines.
     */
    private static int paragraphOffsetOne = 5 + labelHeightOne + menuMargin + 62;
    private static int paragraphOffsetTwo = 5 + labelHeightTwo + menuMargin + 62;
    private static int paragraphOffsetThree = 5 + labelHeightThree + menuMargin + 62;
    private static int paragraphOffsetFour = 5 + labelHeightFour + menuMargin + 62;
    private static ButtonGroup deakinsMenu;
    private static ButtonGroup elemKlimovMenu;
    private static ButtonGroup kravchenkoMenu;
    private static ButtonGroup petrovMenu;
    private static ButtonGroup flamingMemoryMenu;
    private static ButtonGroup germanKlimovMenu;
    private static ButtonGroup howFilmedMenu;
    /**
     * Set by readStreamIds; each list is created only when a matching stream exists, so it stays
     * null when none does.
     */
    public static String defaultAudioStreamId;
    public static ArrayList commentaryStreamIds;
    public static ArrayList dialogueStreamIds;
    public static ArrayList subtitleStreamIds;
    public static String defaultSubtitleStreamId;
    /**
     * Built by buildAllMenus: the default dialogue stream first, then at most one commentary
     * stream.
     */
    public static ArrayList audioMenuEntries;
    public static Widget menuPage;

    /**
     * Lays out the top menu: a vertical title on the left, a button column starting at 206 +
     * menuMargin = 226, a translucent background sized to the widest button, and a logo.
     */
    public static void buildTopMenu()
    {
        topMenu = new ButtonGroup(Loaders.MenuIds.TOP_MENU_ID);
        topMenu.setHeight(menuTop + 40);
        topMenu.setY(menuTop);
        topMenu.setMargin(wideRowHeight);
        topMenu.getContainer().setX(206 + menuMargin);
        topMenu.getContainer().setY(menuTopMargin);
        topMenu.getContainer().setMargin(5);
        topMenu.setVisible(true);
        
        // The title sits at x 201, right-aligned, with the full menu height of 442.
        ButtonSkins.addVerticalTextButton("GOLDEN REEL LIBRARY", topMenu, 201, menuTop + 40, Alignment.RIGHT, 161, ButtonSkins.veGothamFont, menuAlpha + 0.15f, menuAlpha, 25);
        MenuUtil.addButton(topMenu, "TMPLAYMOVIEBTN", "MOVIE");
        MenuUtil.addOpenButton(topMenu, "TIMELINEBTN", "TIMELINE", "Slider");
        MenuUtil.addOpenButton(topMenu, "TMCHAPTERSBTN", "CHAPTERS", "ChaptersM");
        MenuUtil.addOpenButton(topMenu, "TMSUPPLEMENTSBTN", "SUPPLEMENTS", "SupplementsM");
        // The subtitles opener is also tagged with group OPEN_SUBS_BTN.
        MenuUtil.addOpenButton(topMenu, "TMSUBTITLEBTN", "SUBTITLES", "SubtitlesM").getIdentification().addGroup("OPEN_SUBS_BTN");
        MenuUtil.addLink(topMenu, "TMTOPMENU", "MAIN");
        ArrayList list = topMenu.getChildren();
        // Measured before the background and logo are added, and then cached. For example, a
        // widest button of 180 gives a background 20 + 180 + 48 = 248 wide and a menu width of 206
        // + 248 = 454.
        int buttonWidth = MenuBuilder.maxButtonWidth(topMenu, list);
        ImageButton btn = new ImageButton(topMenu.getIdentification().getID() + "-bg", "menubg");
        btn.getIdentification().addGroup("menus-btn-bg");
        btn.setAlpha(menuAlpha);
        btn.setX(206);
        btn.setWidth(menuMargin + buttonWidth + 48);
        btn.setHeight(menuTop + 40);
        topMenu.addChild(btn);
        topMenu.setWidth(btn.getX() + btn.getWidth());
        // The logo is disabled, clipped and tagged PINNABLE_GROUP at (102, 69); buildTimeline adds
        // the same logo to the timeline slider.
        ImageButton btn2 = new ImageButton("criterianlogo", "criterianlogo");
        btn2.getIdentification().addGroup("PINNABLE_GROUP");
        btn2.setEnabled(false);
        btn2.setClipping(true);
        btn2.setX(102);
        btn2.setY(69);
        topMenu.addChild(btn2);
    }

    /**
     * Counts only newline characters, so the number of visual lines is this plus one, as every
     * caller adds. "A\nB\nC" gives 2 and an empty string gives 0. Each match moves the search one
     * past the newline so the same one is not found again.
     */
    private static int countLines(String text)
    {
        int lineIndex = 0;
        int count = 0;
        do
        {
            if((lineIndex = text.indexOf("\n", lineIndex)) == -1)
                break;
            lineIndex++;
            count++;
        } while(true);
        return count;
    }

    /**
     * Builds an off-screen submenu whose left side holds the vertical title text of titleKey.
     * rowHeightType 1..4 picks the row spacing; any other value leaves the margin at -1. Localized
     * title line counts of 1..4 choose the label column width; anything else falls back to the
     * one-line sizes.
     */
    private static ButtonGroup createSubMenu(String id, int rowHeightType, String titleKey, boolean isChapters)
    {
        // Stays -1 when rowHeightType is outside 1..4 and is then passed to setMargin as is.
        int rowHeight = -1;
        int labelWidth = -1;
        ButtonGroup menu = new ButtonGroup(id);
        int xOffset;
        if(titleKey != null)
        {
            // For example, a title with one newline gives 2 lines: xOffset becomes 106 + 20 = 126
            // and labelWidth 101. The stored count lets addParagraph, addLabel and addBackground
            // line up with this column.
            int lines = countLines(Localizer.get().text(titleKey)) + 1;
            menu.getExtraInfo().put("VerticalTxtLineCount", new Integer(lines));
            switch(lines)
            {
            case 1:
                xOffset = labelOffsetOne;
                labelWidth = labelHeightOne;
                break;

            case 2:
                xOffset = labelOffsetTwo;
                labelWidth = labelHeightTwo;
                break;

            case 3:
                xOffset = labelOffsetThree;
                labelWidth = labelHeightThree;
                break;

            case 4:
                xOffset = labelOffsetFour;
                labelWidth = labelHeightFour;
                break;

            default:
                xOffset = labelOffsetOne;
                labelWidth = labelHeightOne;
                break;
            }
            xOffset += menuMargin;
        } else
        {
            // With no title there is no label column, so buttons start at the margin, and no line
            // count is stored; addBackground reads that as zero lines.
            xOffset = menuMargin;
        }
        switch(rowHeightType)
        {
        default:
            break;

        case 1:
            rowHeight = wideRowHeight;
            break;

        case 2:
            rowHeight = midRowHeight;
            break;

        case 3:
            rowHeight = narrowRowHeight;
            break;

        case 4:
            rowHeight = smallRowHeight;
            // Chapter lists at type 4 are packed tighter: 20 - 5 = 15.
            if(isChapters)
                rowHeight -= 5;
            break;
        }
        // Both branches give the same layout; only chapter menus join CHAPTERS_MENU_GROUP.
        if(isChapters)
        {
            menu.getIdentification().addGroup("CHAPTERS_MENU_GROUP");
            menu.setHeight(menuTop + 40);
            // Parks the menu to the left of the screen by its own width (set again by addBackground
            // once the width is known), so it starts hidden until moved in.
            menu.setX(-menu.getWidth());
            menu.setY(menuTop);
            menu.setMargin(rowHeight);
            menu.setVisible(true);
            menu.getContainer().setX(xOffset);
            menu.getContainer().setY(menuTopMargin);
            // The container is 442 - 20 = 422 high, which leaves the top margin inside the menu.
            menu.getContainer().setHeight(menu.getHeight() - menuMargin);
            if(titleKey != null)
                ButtonSkins.addVerticalButton(Localizer.get().text(titleKey), menu, labelWidth, menuTop + 40, labelSpacing);
        } else
        {
            menu.setHeight(menuTop + 40);
            menu.setX(-menu.getWidth());
            menu.setY(menuTop);
            menu.setMargin(rowHeight);
            menu.getContainer().setX(xOffset);
            menu.getContainer().setY(menuTopMargin);
            menu.getContainer().setHeight(menu.getHeight() - menuMargin);
            menu.setVisible(true);
            if(titleKey != null)
                ButtonSkins.addVerticalButton(Localizer.get().text(titleKey), menu, labelWidth, menuTop + 40, labelSpacing);
        }
        return menu;
    }

    /**
     * Adds a localized text block to the right of the button column and records its line count and
     * the label itself in extra info. addBackground widens the background only when "Paragraph" is
     * present, so this call must come before it.
     */
    private static void addParagraph(ButtonGroup menuGroup, String paragraphStr)
    {
        int verticalLineCount = 1;
        int xOffset = paragraphOffsetOne;
        if(menuGroup.getExtraInfo().get("VerticalTxtLineCount") != null)
            verticalLineCount = ((Integer)menuGroup.getExtraInfo().get("VerticalTxtLineCount")).intValue();
        // One-line titles and any count other than 2 to 4 keep paragraphOffsetOne.
        switch(verticalLineCount)
        {
        default:
            break;

        case 2:
            xOffset = paragraphOffsetTwo;
            break;

        case 3:
            xOffset = paragraphOffsetThree;
            break;

        case 4:
            xOffset = paragraphOffsetFour;
            break;
        }
        // The first call caches a width over the title and buttons only, so the paragraph added
        // below is not counted when addBackground later reads the cache. For example, a three-line
        // title with a widest button of 200 places the text at 221 + 200 = 421.
        int buttonWidth = maxButtonWidth(menuGroup, menuGroup.getChildren());
        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        paragraphLabel = new RotatedLabel(textLayer, menuGroup.getIdentification().getID() + "Text");
        paragraphLabel.getIdentification().addGroup("CLIPPABLE_GROUP");
        paragraphLabel.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
        paragraphLabel.getIdentification().addGroup("FADING_BUTTON_GROUP");
        paragraphLabel.setText(Localizer.get().text(paragraphStr));
        paragraphLabel.setMargin(5);
        paragraphLabel.setHorizontalAlignment(Alignment.LEFT);
        paragraphLabel.setVerticalAlignment(Alignment.TOP);
        paragraphLabel.pack();
        paragraphLabel.setX(xOffset + buttonWidth);
        paragraphLabel.setY(menuTopMargin);
        menuGroup.addChild(paragraphLabel);
        // Newline count plus one; addLabel uses it to start below the paragraph.
        int paragraphLineCount = countLines(Localizer.get().text(paragraphStr)) + 1;
        menuGroup.getExtraInfo().put("ParagraphTxtLineCount", new Integer(paragraphLineCount));
        menuGroup.getExtraInfo().put("Paragraph", paragraphLabel);
    }

    /**
     * Adds an image label in the paragraph column, below any paragraph already recorded in extra
     * info.
     */
    private static void addLabel(ButtonGroup menuGroup, String labelStr)
    {
        String id = menuGroup.getIdentification().getID();
        ImageButton label = new ImageButton(menuGroup, id + "label1", labelStr);
        int verticalLineCount = 1;
        int paragraphLineCount = 0;
        int xOffset = paragraphOffsetOne;
        if(menuGroup.getExtraInfo().get("VerticalTxtLineCount") != null)
            verticalLineCount = ((Integer)menuGroup.getExtraInfo().get("VerticalTxtLineCount")).intValue();
        if(menuGroup.getExtraInfo().get("ParagraphTxtLineCount") != null)
            paragraphLineCount = ((Integer)menuGroup.getExtraInfo().get("ParagraphTxtLineCount")).intValue();
        // Only two- and three-line titles change the offset; one-line, four-line and any other
        // count use paragraphOffsetOne.
        switch(verticalLineCount)
        {
        case 2:
            xOffset = paragraphOffsetTwo;
            break;

        case 3:
            xOffset = paragraphOffsetThree;
            break;

        default:
            break;
        }
        int buttonWidth = maxButtonWidth(menuGroup, menuGroup.getChildren());
        label.setX(xOffset + buttonWidth);
        // Forty pixels per paragraph line below a base of 50: a three-line paragraph gives 170,
        // and no paragraph gives 50.
        label.setY(50 + paragraphLineCount * midRowHeight);
        label.setMargin(3);
        label.getIdentification().addGroup("FADING_BUTTON_GROUP");
        label.getIdentification().addGroup("CHILD_CLIPPABLE_GROUP");
        label.getIdentification().addGroup("CLIPPABLE_GROUP");
        menuGroup.addChild(label);
    }

    /**
     * Last layout step for a submenu. It adds the translucent background behind the title, buttons
     * and optional paragraph, sets the menu width from it, moves the menu off-screen, and adds
     * scroll arrows to long lists.
     */
    private static void addBackground(ButtonGroup menuGroup, boolean isChapters)
    {
        int verticalLineCount = 0;
        int xOffset = -1;
        if(menuGroup.getExtraInfo().get("VerticalTxtLineCount") != null)
            verticalLineCount = ((Integer)menuGroup.getExtraInfo().get("VerticalTxtLineCount")).intValue();
        // The background starts where the button column starts: 0 with no title, the label offset
        // for one to four lines, and -1 for a count above four.
        switch(verticalLineCount)
        {
        case 0:
            xOffset = 0;
            break;

        case 1:
            xOffset = labelOffsetOne;
            break;

        case 2:
            xOffset = labelOffsetTwo;
            break;

        case 3:
            xOffset = labelOffsetThree;
            break;

        case 4:
            xOffset = labelOffsetFour;
            break;

        default:
            break;
        }
        int buttonWidth = maxButtonWidth(menuGroup, menuGroup.getChildren());
        // Counted before the background is added, so it covers the title label, the buttons and
        // any paragraph.
        int childCount = menuGroup.getChildren().size();
        int bgWidth;
        if(menuGroup.getExtraInfo().containsKey("Paragraph"))
        {
            paragraphLabel = (RotatedLabel)menuGroup.getExtraInfo().get("Paragraph");
            // For example, buttons 200 wide and a paragraph 300 wide give 20 + 200 + 62 + 300 + 48
            // = 630; without a paragraph the width is 20 + 200 + 48 = 268.
            bgWidth = menuMargin + buttonWidth + 62 + paragraphLabel.getWidth() + 48;
        } else
        {
            bgWidth = menuMargin + buttonWidth + 48;
        }
        ImageButton btn = new ImageButton(menuGroup.getIdentification().getID() + "-bg", "menubg");
        btn.getIdentification().addGroup("menus-btn-bg");
        btn.setAlpha(menuAlpha);
        btn.setX(xOffset);
        btn.setWidth(bgWidth);
        btn.setHeight(menuTop + 40);
        menuGroup.addChild(btn);
        // The background's right edge becomes the menu width; the menu is parked off-screen by it.
        menuGroup.setWidth(btn.getX() + btn.getWidth());
        menuGroup.setX(-menuGroup.getWidth());
        // Chapter menus get arrows above 8 children; other menus get an arrow pair above 9
        // children and are also hidden here.
        if(childCount > 8 && isChapters)
            ButtonSkins.addScrollArrows(menuGroup);
        else
        if(childCount > 9 && !isChapters)
        {
            ButtonSkins.addScrollArrowPair(menuGroup, false, 10);
            menuGroup.setVisible(false);
        }
    }

    /**
     * Builds every submenu, the audio entry list and the timeline-related views in one pass.
     * readStreamIds must run first, because the chapter buttons, subtitle buttons and audio
     * entries use the IDs it sets.
     */
    public static void buildAllMenus()
    {
        readStreamIds();
        chaptersMenu = createSubMenu("ChaptersM", 2, "CHAPTERS", true);
        // Chapter buttons use the default audio stream and rank read just above.
        MenuUtil.addChapterButtons(chaptersMenu, chapterCount, defaultAudioStreamId, defaultAudioRank, true);
        addBackground(chaptersMenu, true);
        chaptersMenu.getExtraInfo().put("CHAPTERS_MENU_GROUP", "first|*$TMCHAPTERSBTN|*$");
        supplementsMenu = createSubMenu("SupplementsM", 2, "SUPPLEMENTS", false);
        supplementsMenu.getIdentification().addGroup("AUDIO_GALLERY_PARENT_MENU");
        // Each entry's last argument equals an ID that a createSubMenu call below gives to a
        // submenu.
        MenuUtil.addMenuEntry(supplementsMenu, "18", "DeakinsM");
        MenuUtil.addMenuEntry(supplementsMenu, "19", "ElemKlimovM");
        MenuUtil.addMenuEntry(supplementsMenu, "20", "KravchenkoM");
        MenuUtil.addMenuEntry(supplementsMenu, "21", "PetrovM");
        MenuUtil.addMenuEntry(supplementsMenu, "22", "FlamingMemoryM");
        MenuUtil.addMenuEntry(supplementsMenu, "23", "GermanKlimovM");
        MenuUtil.addMenuEntry(supplementsMenu, "24", "HowFilmedM");
        MenuUtil.addPlayButton(supplementsMenu, "25", "SF_Trailer");
        addBackground(supplementsMenu, false);
        // Each detail submenu follows the same order: create it with row type 3 and a localized
        // numeric title key, add play buttons, add the paragraph, then add the background, which
        // needs the paragraph already recorded.
        deakinsMenu = createSubMenu("DeakinsM", 3, "26", false);
        MenuUtil.addPlayButton(deakinsMenu, "PLAY_BTN", "SF_Deakins");
        addParagraph(deakinsMenu, "27");
        addBackground(deakinsMenu, false);
        elemKlimovMenu = createSubMenu("ElemKlimovM", 3, "29", false);
        MenuUtil.addPlayButton(elemKlimovMenu, "PLAY_BTN", "SF_ElemKlimov");
        addParagraph(elemKlimovMenu, "30");
        addBackground(elemKlimovMenu, false);
        kravchenkoMenu = createSubMenu("KravchenkoM", 3, "32", false);
        MenuUtil.addPlayButton(kravchenkoMenu, "PLAY_BTN", "SF_Kravchenko");
        addParagraph(kravchenkoMenu, "33");
        addBackground(kravchenkoMenu, false);
        petrovMenu = createSubMenu("PetrovM", 3, "35", false);
        MenuUtil.addPlayButton(petrovMenu, "PLAY_BTN", "SF_Petrov");
        addParagraph(petrovMenu, "36");
        addBackground(petrovMenu, false);
        flamingMemoryMenu = createSubMenu("FlamingMemoryM", 3, "38", false);
        // This menu holds three play buttons, added before its paragraph, so the paragraph column
        // starts right of the widest of them.
        MenuUtil.addPlayButton(flamingMemoryMenu, "42", "SF_HandfulSand");
        MenuUtil.addPlayButton(flamingMemoryMenu, "40", "SF_MuteScream");
        MenuUtil.addPlayButton(flamingMemoryMenu, "41", "SF_KilledVillage");
        addParagraph(flamingMemoryMenu, "39");
        addBackground(flamingMemoryMenu, false);
        germanKlimovMenu = createSubMenu("GermanKlimovM", 3, "43", false);
        MenuUtil.addPlayButton(germanKlimovMenu, "PLAY_BTN", "SF_GermanKlimov");
        addParagraph(germanKlimovMenu, "44");
        addBackground(germanKlimovMenu, false);
        howFilmedMenu = createSubMenu("HowFilmedM", 3, "46", false);
        MenuUtil.addPlayButton(howFilmedMenu, "PLAY_BTN", "SF_HowFilmed");
        addParagraph(howFilmedMenu, "47");
        addBackground(howFilmedMenu, false);
        subtitlesMenu = createSubMenu("SubtitlesM", 2, "SUBTITLES", false);
        // The On and Off entries both use the default subtitle stream ID.
        MenuUtil.addStreamLink(subtitlesMenu, defaultSubtitleStreamId, "ON_BTN", false);
        MenuUtil.addStreamButton(subtitlesMenu, defaultSubtitleStreamId, "OFF_BTN", true);
        addBackground(subtitlesMenu, false);
        audioMenuEntries = new ArrayList();
        AudioMenuEntry defaultAudioEntry = new AudioMenuEntry(defaultAudioStreamId, "DIALOGUE", "MOVIE", defaultAudioRank);
        audioMenuEntries.add(defaultAudioEntry);
        // Only the first commentary stream gets an entry, even when readStreamIds found several.
        if(commentaryStreamIds != null && commentaryStreamIds.size() > 0)
        {
            AudioMenuEntry commentaryEntry = new AudioMenuEntry((String)commentaryStreamIds.get(0), "COMMENTARY", "COMMENTARY", commentaryRank);
            audioMenuEntries.add(commentaryEntry);
        }
        // buildInmovieTimeline also builds the chapter-jump box.
        buildTimeline();
        buildInmovieTimeline();
        buildBookmarkMessages();
        buildResumePrompt();
    }

    /**
     * Sorts the default playlist's streams into lists: commentary audio, dialogue audio other than
     * the default, and subtitles other than the default. Content matching ignores case, but ID
     * comparisons are exact. The lists are never cleared here, so a second call appends the same
     * IDs again.
     */
    private static void readStreamIds()
    {
        AudioStream audStreams[] = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getAudioStreams();
        defaultAudioStreamId = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getStreamSettings().DefaultAudioStreamInfo_ID;
        defaultSubtitleStreamId = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getStreamSettings().DefaultSubtitlesStreamInfo_ID;
        SubtitleStream subStreams[] = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getSubtitleStreams();
        for(int idx = 0; idx < audStreams.length; idx++)
            if(audStreams[idx].getStreamInfo().Content.equalsIgnoreCase("COMMENTARY"))
            {
                if(commentaryStreamIds == null)
                    commentaryStreamIds = new ArrayList();
                commentaryStreamIds.add(audStreams[idx].StreamInfo_ID);
            } else
            if(audStreams[idx].getStreamInfo().Content.equalsIgnoreCase("DIALOGUE") && !audStreams[idx].StreamInfo_ID.equals(defaultAudioStreamId))
            {
                if(dialogueStreamIds == null)
                    dialogueStreamIds = new ArrayList();
                dialogueStreamIds.add(audStreams[idx].StreamInfo_ID);
            }

        for(int idx = 0; idx < subStreams.length; idx++)
            if(!subStreams[idx].StreamInfo_ID.equals(defaultSubtitleStreamId))
            {
                if(subtitleStreamIds == null)
                    subtitleStreamIds = new ArrayList();
                subtitleStreamIds.add(subStreams[idx].StreamInfo_ID);
            }

    }

    /**
     * Builds two notices, each a menubg image with centered text, and publishes them through
     * Loaders.SharedViews. The added notice is 400 by 70 at (750, 100); the failure notice is 1000
     * by 120 at (500, 100) and holds three lines.
     */
    private static void buildBookmarkMessages()
    {
        Image bg = null;
        TextLabel txt = null;
        bookmarkAddedMessage = new Label(null, "BOOKMARK_ADDED_MESSAGE");
        bookmarkAddedMessage.setX(750);
        bookmarkAddedMessage.setY(100);
        bg = new Image(null, AssetManager.getInstance().getImage("menubg"));
        bg.setAlpha(menuAlpha);
        bg.setWidth(400);
        bg.setHeight(70);
        bookmarkAddedMessage.add(bg);
        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        txt = new TextLabel(textLayer);
        txt.setText("BOOKMARK ADDED");
        // The text is sized to match its background before packing so it centers within it.
        txt.setSize(new Dimension(bg.getWidth(), bg.getHeight()));
        txt.setMargin(5);
        txt.setHorizontalAlignment(Alignment.CENTER);
        txt.setVerticalAlignment(Alignment.CENTER);
        txt.pack();
        bookmarkAddedMessage.add(txt);
        Loaders.SharedViews.bookmarkAddedMessage = bookmarkAddedMessage;
        bookmarkFailedMessage = new Label(null, "BOOKMARK_ADDING_FAILED_MESSAGE");
        bookmarkFailedMessage.setX(500);
        bookmarkFailedMessage.setY(100);
        bookmarkFailedMessage.getTextBox().setAlignment(Alignment.RIGHT);
        bg = new Image(null, AssetManager.getInstance().getImage("menubg"));
        bg.setAlpha(menuAlpha);
        bg.setWidth(1000);
        bg.setHeight(120);
        bookmarkFailedMessage.add(bg);
        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        txt = new TextLabel(textLayer);
        txt.setText("BOOKMARK COUNT EXCEEDED.\nBOOKMARK NOT ADDED.\nPLEASE DELETE A BOOKMARK BEFORE ADDING A NEW ONE.");
        txt.setSize(new Dimension(bg.getWidth(), bg.getHeight()));
        txt.setMargin(5);
        txt.setHorizontalAlignment(Alignment.CENTER);
        txt.setVerticalAlignment(Alignment.CENTER);
        txt.pack();
        bookmarkFailedMessage.add(txt);
        Loaders.SharedViews.bookmarkFailedMessage = bookmarkFailedMessage;
    }

    /**
     * Maps chapterIndex to count consecutive numbers, stored as strings, starting at baseValue.
     * For example, (3, 4, 10) stores ["10", "11", "12", "13"] under 3. A count of zero or less
     * stores an empty list, and reusing an index replaces its earlier list.
     */
    public static void addChapterRange(int chapterIndex, int count, int baseValue)
    {
        List intList = new ArrayList();
        for(int idx = 0; idx < count; idx++)
        {
            intList.add(String.valueOf(idx + baseValue));
            if(chapterMap == null)
                chapterMap = new HashMap();
        }

        if(chapterMap == null)
            chapterMap = new HashMap();
        chapterMap.put(new Integer(chapterIndex), intList);
    }

    /**
     * Builds a 400 by 160 prompt with a caption and YES and NO choices; its container starts
     * inactive but visible.
     */
    private static void buildResumePrompt()
    {
        Image bg = null;
        Label label = null;
        ButtonGroup promptMenu = null;
        TextLabel txt = null;
        Widget btnImg = null;

        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        promptMenu = new ButtonGroup(Loaders.MenuIds.RESUME_MENU_ID);
        promptMenu.setY(menuTop);
        promptMenu.setWidth(400);
        promptMenu.setHeight(160);
        label = new Label("Resume_Label");
        txt = new TextLabel(textLayer);
        txt.setHorizontalAlignment(Alignment.CENTER);
        txt.setVerticalAlignment(Alignment.CENTER);
        txt.setText("Resume Playback?");
        txt.pack();
        label.add(txt);
        promptMenu.addChild(label);
        label.setX(70);
        label.setY(20);
        btnImg = MenuUtil.addChoice(promptMenu, Loaders.PromptIds.YES_ID, "YES");
        btnImg.setX(80);
        btnImg.setY(100);
        btnImg = MenuUtil.addChoice(promptMenu, Loaders.PromptIds.NO_ID, "NO");
        btnImg.setX(250);
        btnImg.setY(100);
        promptMenu.getContainer().setActive(false);
        promptMenu.getContainer().setVisible(true);
        bg = new Image(null, AssetManager.getInstance().getImage("menubg"));
        bg.setAlpha(menuAlpha);
        bg.setMargin(-20);
        bg.setWidth(400);
        bg.setHeight(160);
        promptMenu.add(bg);
        // Centered on x 960: 960 - 400 / 2 = 760.
        promptMenu.setX(960 - promptMenu.getWidth() / 2);
    }

    /**
     * Builds the main timeline slider. It holds a logo, background, bookmark block and hidden
     * bookmark title, a timeline bar with a counter and a three-state marker, a bookmarks button
     * over the bar's time label, markers from Playback's chapter data, and a ChapterBar. It then
     * publishes the slider and title through Loaders.SharedViews.
     */
    private static void buildTimeline()
    {
        Font timeLayer = null;
        TimelineBar bar = null;
        ImageButton ib = null;
        Image bg = null;
        Image bookmarkBlock = null;
        Image marker = null;
        TextLabel text = null;
        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        timeline = new TimelineSlider("Slider", "ss");
        timeline.getIdentification().addGroup("TIMELINE_GROUP");
        timeline.setInteractive(false);
        timeline.setY(menuTop);
        timeline.setMargin(100);
        timeline.setWidth(1200);
        timeline.setHeight(442);
        timeline.getTimeBox().setAlignment(Alignment.RIGHT);
        timeline.getTimeBox().setVAlign(Alignment.CENTER);
        timeline.getTimeBox().setY(18);
        timeline.getTimeBox().setX(123);
        ib = new ImageButton("ss-logo", "criterianlogo");
        ib.getIdentification().addGroup("PINNABLE_GROUP");
        ib.setEnabled(false);
        ib.setClipping(true);
        ib.setX(102);
        ib.setY(69);
        timeline.addChild(ib);
        bg = new Image(null, AssetManager.getInstance().getImage("menubg"));
        bg.setAlpha(menuAlpha);
        bg.setMargin(-20);
        timeline.add(bg);
        bookmarkBlock = new Image(null, "bookmark_block");
        bookmarkBlock.setX(434);
        bookmarkBlock.setVAlign(Alignment.BOTTOM);
        bookmarkBlock.setY(24);
        timeline.add(bookmarkBlock);
        bookmarkTitle = new Label("BookmarkTitle");
        bookmarkTitle.getIdentification().addGroup("BOOKMARK_LABEL");
        bookmarkTitle.setVisible(false);
        timeLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        text = new TextLabel(timeLayer);
        text.setHorizontalAlignment(Alignment.CENTER);
        text.setVerticalAlignment(Alignment.CENTER);
        // The bookmark title is as wide as the slider's time box and one default row high.
        text.setSize(new Dimension(timeline.getTimeBox().getWidth(), MenuUtil.defaultRowHeight));
        text.setText("BOOKMARK");
        text.pack();
        bookmarkTitle.add(text);
        bookmarkTitle.setX(125);
        bookmarkTitle.setY(85);
        bookmarkTitle.setAlignment(Alignment.RIGHT);
        timeline.addChild(bookmarkTitle);
        timeLayer = ResourceManager.getInstance().getFont(ButtonSkins.counterFont);
        bar = new TimelineBar(timeline, "Slider_Timeline", "timeline");
        bar.setAnimated(false);
        bar.setX(180);
        bar.setY(129);
        bar.setHeight(62);
        text = new TextLabel(timeLayer);
        text.setText("00:00:00");
        text.setAlpha(0.5F);
        text.setHorizontalAlignment(Alignment.RIGHT);
        // The counter is 200 wide and right-aligned; its width after packing sets the offsets
        // below.
        text.setSize(new Dimension(200, text.getHeight()));
        text.pack();
        text.setY(23);
        text.setX(2);
        // The time label moves right by the counter width plus 55, and the bar widens by the same
        // amount, so the counter fills the added space on the left. A counter 200 wide puts the
        // time label at 255.
        bar.getTimeLabel().setX(text.getWidth() + 55);
        bar.getTimeLabel().setVAlign(Alignment.CENTER);
        bar.setWidth(bar.getWidth() + text.getWidth() + 55);
        bar.setLabel(text);
        ib = new ImageButton("TIMELINE_TIMEMARKER", "slide_marker_active");
        ib.setEnabled(false);
        ib.setMargin(10);
        ib.setVAlign(Alignment.CENTER);
        // The marker gets three frames: the active image from its constructor, then the inactive
        // and current images.
        marker = new Image(ib, "slide_marker_inactive");
        marker.setAlignment(Alignment.CENTER);
        ib.addElement(marker);
        marker = new Image(ib, "slide_marker_current");
        marker.setAlignment(Alignment.CENTER);
        ib.addElement(marker);
        ((Widget)ib.getFrames().get(0)).setAlignment(Alignment.CENTER);
        bar.addMarkerImage(ib);
        bar.setDuration(timelineLength);
        bar.setPosition(0L);
        timeline.add(bar);
        timeline.getBookmarksButton().getIdentification().addGroup("BOOKMARKS_BUTTON_GROUP");
        // The bookmarks button covers the bar's time label: x is the bar's 180 plus the label's x
        // plus 1, with the bar's y and a height of 62.
        timeline.getBookmarksButton().setX(bar.getX() + bar.getTimeLabel().getX() + 1);
        timeline.getBookmarksButton().setY(bar.getY());
        timeline.getBookmarksButton().setWidth(bar.getTimeLabel().getWidth());
        timeline.getBookmarksButton().setHeight(62);
        timeline.getBookmarksButton().setMargin(5);
        MenuUtil.finishTimeline(timeline);
        ChapterInfo chapters[] = Playback.readChapters();
        // The slide-marker skin is registered before the markers below are created.
        ButtonSkins.registerSlideMarkerSkin(null, "", true);
        // One marker per chapter record from Playback, attached to the bookmarks button, each with
        // its own MarkerAction.
        for(int idx = 0; idx < chapters.length; idx++)
            Playback.addMarker(Playback.createMarker(timeline.getBookmarksButton(), new Loaders.MarkerAction(), chapters[idx].getStart(), chapters[idx].getEnd(), chapters[idx].getLabel()), timeline.getBookmarksButton());

        chapterList = new ChapterBar(timeline);
        // Only the first chapter marker is added to the slider itself. The loop then adds 2
        // through chapterCount - 1 to the bar, which is 2 to 15 for a count of 16.
        Marker marker1 = MenuUtil.addChapterMarker(chapterList, 1, true);
        timeline.addMarker(marker1);
        for(int idx = 2; idx < chapterCount; idx++)
            MenuUtil.addChapterMarker(chapterList, idx, true);

        Loaders.SharedViews.timeline = timeline;
        Loaders.SharedViews.bookmarkTitle = bookmarkTitle;
        // Stores the ChapterBar's map in the slider's extra info under TIMELINE_CHAPTERS_MAP.
        timeline.getExtraInfo().put("TIMELINE_CHAPTERS_MAP", chapterList.getChapterMap());
    }

    /**
     * Builds the smaller in-movie slider at y 900, with a centered bar, a counter offset of 20 and
     * a single-image marker. It builds the chapter-jump box before publishing the slider.
     */
    private static void buildInmovieTimeline()
    {
        TimelineBar bar = null;
        Image bg = null;
        ImageButton marker = null;
        TextLabel text = null;
        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.counterFont);
        inmovieTimeline = new TimelineSlider("InmovieSlider", "");
        inmovieTimeline.setY(900);
        inmovieTimeline.setWidth(1200);
        inmovieTimeline.setHeight(100);
        bg = new Image(null, AssetManager.getInstance().getImage("menubg"));
        bg.setAlpha(menuAlpha);
        bg.setMargin(-20);
        bg.setHeight(150);
        inmovieTimeline.add(bg);
        bar = new TimelineBar(inmovieTimeline, "InmovieSlider_Timeline", "timeline");
        bar.setAnimated(false);
        bar.setAlignment(Alignment.CENTER);
        bar.setVAlign(Alignment.CENTER);
        bar.setHeight(62);
        text = new TextLabel(textLayer);
        text.setText("00:00:00");
        text.pack();
        text.setY(20);
        // Same scheme as the main timeline, with a gap of 20: the time label sits at counter width
        // + 20, and the bar widens by that much.
        bar.getTimeLabel().setX(text.getWidth() + 20);
        bar.getTimeLabel().setVAlign(Alignment.CENTER);
        bar.setWidth(bar.getWidth() + text.getWidth() + 20);
        bar.setLabel(text);
        marker = new ImageButton("TIMELINE_TIMEMARKER2", "slide_marker_active");
        marker.setEnabled(false);
        marker.setVAlign(Alignment.CENTER);
        bar.addMarkerImage(marker);
        // Uses the same class-level duration as the main timeline, starting at position 0.
        bar.setDuration(timelineLength);
        bar.setPosition(0L);
        inmovieTimeline.add(bar);
        buildChapterJump();
        Loaders.SharedViews.inmovieTimeline = inmovieTimeline;
    }

    private static void buildChapterJump()
    {
        // This local shadows the static textLayer, so the static keeps the counter font that
        // buildInmovieTimeline set.
        Font textLayer = null;
        Image bg = null;
        ChapterJumpBox box = null;
        TextLabel txt = null;
        textLayer = ResourceManager.getInstance().getFont(ButtonSkins.gothamFont);
        // The box is 450 by 150 at (500, 180), is opened at once, and is not stored in any field
        // here.
        box = new ChapterJumpBox(Loaders.MenuIds.CHAPTER_JUMP_ID);
        bg = new Image(null, AssetManager.getInstance().getImage("menubg"));
        bg.setAlpha(menuAlpha);
        bg.setMargin(-20);
        bg.setHeight(150);
        bg.setWidth(450);
        box.add(bg);
        txt = new TextLabel(textLayer);
        txt.setText("Jump To Chapter ");
        txt.setX(30);        txt.setY(60);
        txt.pack();
        box.addElement(txt);
        // The second label shares the caption's row at y 60, placed at x 340 to the right of it.
        txt = new TextLabel(textLayer);
        txt.setText("--");
        txt.setX(340);
        txt.setY(60);
        txt.pack();
        box.addElement(txt);
        box.add(txt);
        box.setX(500);
        box.setY(180);
        box.setOpen(true);
    }

    // Widest child button, computed once and cached in the menu's extra info under "MaxBtnWidth".
    private static int maxButtonWidth(ButtonGroup menuGroup, ArrayList list)
    {
        int maxWidth = Integer.MIN_VALUE;
        // Once the key exists, the list is ignored, so children added after the first call never
        // change the result.
        if(menuGroup.getExtraInfo().get("MaxBtnWidth") == null)
        {
            for(int idx = 0; idx < list.size(); idx++)
            {
                Widget button = (Label)list.get(idx);
                if(maxWidth < button.getWidth())
                    maxWidth = button.getWidth();
            }

            menuGroup.getExtraInfo().put("MaxBtnWidth", new Integer(maxWidth));
        }
        return ((Integer)menuGroup.getExtraInfo().get("MaxBtnWidth")).intValue();
    }

}
