/*
 * Drives the running program with simulated remote keys and checks menus, focus, playback
 * position, player registers and timed events. Each test starts from TestApp.reset(), sends key
 * codes through TestApp.keys(), finds widgets by id and measures the drawn screen with
 * TestApp.drawn(). recorder() collects the events posted under one code, and waitFor() polls for
 * those that arrive later. Some tests call handlers directly with hand-made GuiEvents instead of
 * keys.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import standin.DiscPlayer;

/**
 * The menus, playback and stream choices, through the program as Loaders starts and wires it,
 * with the remote's keys.
 */
public class AppTest {
    /**
     * These are the AWT virtual key codes of the arrow keys and Enter; digits go by their own
     * codes, 49 for '1' up to 53 for '5'.
     */
    static final int LEFT = 37, UP = 38, RIGHT = 39, DOWN = 40, OK = 10;

    @Before
    public void reset() throws Exception {
        TestApp.reset();
    }

    private static ArrayList texts(ButtonGroup menu) {
        // Collects getText() of each item in menu order, so toString() gives a bracketed list to
        // compare.
        ArrayList texts = new ArrayList();
        for (int i = 0; i < menu.getItems().size(); i++)
            texts.add(((Widget) menu.getItems().get(i)).getText());
        return texts;
    }

    private static ArrayList recorder(int code) {
        ArrayList seen = new ArrayList();
        // The list fills as events with this code are posted; tests read it right after keys or
        // after waitFor().
        EventManager.getInstance().subscribe(new TestApp.Recorder(seen), code);
        return seen;
    }

    private static void waitFor(ArrayList list, int size) throws InterruptedException {
        // Polls at most 150 times, 20 ms apart, about 3 s, and returns quietly if the size is not
        // reached, leaving the next assertions to fail.
        for (int i = 0; i < 150 && list.size() < size; i++)
            Thread.sleep(20);
    }

    @Test
    public void topMenuIsDrawn() {
        ButtonGroup top = MenuBuilder.topMenu;
        assertEquals("[MOVIE, TIMELINE, CHAPTERS, SUPPLEMENTS, SUBTITLES, MAIN]", texts(top).toString());
        assertEquals("GOLDEN REEL LIBRARY", TestApp.widget("TopM_VERT_TEXT").getText());
        BufferedImage screen = TestApp.screen();
        Widget movie = TestApp.widget("TMPLAYMOVIEBTN");
        // A child's y is relative to its menu, so the menu's y is added; the band right of the
        // menu must be empty over the full screen height.
        assertTrue(TestApp.drawn(screen, movie.getX(), top.getY() + movie.getY(), movie.getWidth(), movie.getHeight()) > 50);
        assertTrue(TestApp.drawn(screen, 130, top.getY(), 70, top.getHeight()) > 500);
        assertEquals(0, TestApp.drawn(screen, top.getWidth() + 10, 0, 100, 1080));
    }

    @Test
    public void focusMovesAndOkOpensMenus() {
        Widget movie = TestApp.widget("TMPLAYMOVIEBTN");
        Widget timeline = TestApp.widget("TIMELINEBTN");
        // One DOWN moves focus from the movie button to the timeline button: the focused item goes
        // to full alpha, the other to menuAlpha + 0.2.
        TestApp.keys(new int[] { DOWN });
        assertEquals(Widget.SELECTED_STATE, timeline.getState());
        assertEquals(1.0f, timeline.getAlpha(), 0);
        assertEquals(Widget.NORMAL_STATE, movie.getState());
        assertEquals(MenuBuilder.menuAlpha + 0.2f, movie.getAlpha(), 0);

        // One more DOWN reaches the chapters button, and OK opens its menu at the top menu's right
        // edge with the first chapter focused.
        TestApp.keys(new int[] { DOWN, OK });
        ButtonGroup chapters = MenuBuilder.chaptersMenu;
        assertTrue(chapters.isVisible());
        assertEquals(MenuBuilder.topMenu.getWidth(), chapters.getX());
        assertEquals("ChaptersM_CHAPTER1", TestApp.focus());
        assertEquals(16, chapters.getItems().size());
        assertNotNull(TestApp.widget("ChaptersM_PREV_BUTTON"));
        assertEquals("CHAPTERS", TestApp.widget("ChaptersM_VERT_TEXT").getText());

        // LEFT closes the submenu and gives focus back to the button that opened it.
        TestApp.keys(new int[] { LEFT });
        assertFalse(chapters.isVisible());
        assertEquals("TMCHAPTERSBTN", TestApp.focus());

        // DOWN to supplements and OK open it; OK on its first item opens DeakinsM beside it with
        // its play button focused.
        TestApp.keys(new int[] { DOWN, OK, OK });
        assertTrue(TestApp.widget("DeakinsM").isVisible());
        assertEquals(MenuBuilder.supplementsMenu.getX() + MenuBuilder.supplementsMenu.getWidth(), TestApp.widget("DeakinsM").getX());
        assertEquals("DeakinsM_PLAY_BTN", TestApp.focus());
        assertNotNull(TestApp.widget("DeakinsMText").getText());

        // Two LEFTs return to the top menu, and DOWN and OK open subtitles, which closes
        // supplements.
        TestApp.keys(new int[] { LEFT, LEFT, DOWN, OK });
        assertTrue(MenuBuilder.subtitlesMenu.isVisible());
        assertFalse(MenuBuilder.supplementsMenu.isVisible());
        assertEquals("[ON, OFF, MOVIE]", texts(MenuBuilder.subtitlesMenu).toString());
    }

    @Test
    public void focusOpacityRestoredOnlyAfterItWasSet() {
        Widget main = TestApp.widget("TMTOPMENU");
        // The handler is called directly with code 1350 on the main button, which must end at
        // menuAlpha + 0.2.
        TransparencyHandler handler = new TransparencyHandler();
        handler.handleEvent(new GuiEvent(main, 1350));
        assertEquals(MenuBuilder.menuAlpha + 0.2f, main.getAlpha(), 0);
    }

    @Test
    public void playButtonsPlayTheirPlaylists() throws Exception {
        SelectionItem movie = TestApp.widget("TMPLAYMOVIEBTN").getData();
        ((LimitedPlayAction) movie.getHandler()).setPlayCount(0);
        // OK on the focused movie button plays FEATURE, clears focus and hides the top menu.
        TestApp.keys(new int[] { OK });
        assertEquals("FEATURE", DiscPlayer.getInstance().getPlaylist());
        assertTrue(FeatureStatus.isPlaying());
        assertNull(EventManager.getInstance().getFocus());
        assertFalse(MenuBuilder.topMenu.isVisible());

        // Playback runs 300 ms before UP and OK press the movie button again, which now shows the
        // resume prompt with YES focused.
        Thread.sleep(300);
        TestApp.keys(new int[] { UP, OK });
        assertTrue(TestApp.widget(Loaders.MenuIds.RESUME_MENU_ID).isVisible());
        assertEquals(Loaders.PromptIds.YES_ID, TestApp.focus());
        assertEquals(1, ((LimitedPlayAction) movie.getHandler()).getPlayCount());
        long played = Clock.getInstance().getTime();
        TestApp.keys(new int[] { OK });
        assertEquals("FEATURE", DiscPlayer.getInstance().getPlaylist());
        // Accepting keeps FEATURE at a time no earlier than when the prompt was taken.
        assertTrue(Clock.getInstance().getTime() >= played);

        // Chapters menu, two DOWNs to the third chapter and OK land playback between 1080000 and
        // 1085000.
        TestApp.keys(new int[] { UP, DOWN, DOWN, OK, DOWN, DOWN, OK });
        assertEquals("FEATURE", DiscPlayer.getInstance().getPlaylist());
        long time = Clock.getInstance().getTime();
        assertTrue(time >= 1080000 && time < 1085000);

        // Supplements menu and seven DOWNs reach its eighth item, which plays SF_Trailer, after
        // which the feature no longer counts as playing.
        TestApp.keys(new int[] { UP, DOWN, DOWN, DOWN, OK, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, OK });
        assertEquals("SF_Trailer", DiscPlayer.getInstance().getPlaylist());
        assertFalse(FeatureStatus.isPlaying());
    }

    @Test
    public void subtitleButtonsReachThePlayer() {
        new Action(Action.PLAY, "FEATURE", null, null).Play();
        // UP, four DOWNs and OK open subtitles; OK on ON and later DOWN and OK on OFF each leave
        // PSR 2 at the value checked.
        TestApp.keys(new int[] { UP, DOWN, DOWN, DOWN, DOWN, OK, OK });
        assertEquals(0x80000001, ScreenBase.psrHandler.getPSR(2));
        TestApp.keys(new int[] { DOWN, OK });
        assertEquals(0x00000001, ScreenBase.psrHandler.getPSR(2));
    }

    @Test
    public void subtitleChoiceWaitsWhileThePopupIsOverTheFeature() {
        new Action(Action.PLAY, "FEATURE", null, null).Play();
        // While the in-movie timeline is visible, a SUBTITLE_OFF choice leaves the display flag of
        // PSR 2 set; once it is hidden the same event clears it.
        Loaders.SharedViews.inmovieTimeline.setVisible(true);
        GuiEvent off = new GuiEvent(TestApp.widget("SubtitlesM_ON_BTN"), 1001);
        off.getExtraInfo().put("ID", "SUBTITLE_OFF");
        new SetStreamOkHandler().handleEvent(off);
        assertEquals(SubtitleState.DISPLAY_FLAG, ScreenBase.psrHandler.getPSR(2) & SubtitleState.DISPLAY_FLAG);
        Loaders.SharedViews.inmovieTimeline.setVisible(false);
        new SetStreamOkHandler().handleEvent(off);
        assertEquals(0, ScreenBase.psrHandler.getPSR(2) & SubtitleState.DISPLAY_FLAG);
    }

    private static void subtitlesOff() {
        CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SUBTITLE_OFF, null));
    }

    @Test
    public void playbackEventsSetTheDefaultStreams() {
        new Action(Action.PLAY, "FEATURE", null, null).Play();
        StreamSettings settings = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getStreamSettings();
        // With commentary audio chosen and subtitles off, PSR 1 reads 2 before event 3015 is
        // posted.
        settings.setAudioStream("AUDIO_COMMENTARY");
        subtitlesOff();
        assertEquals(2, ScreenBase.psrHandler.getPSR(1));
        // Event 3015 puts back AUDIO_ORIGINAL, PSR 1 = 1 and the PSR 2 value the ON button gives;
        // after subtitles go off again, event 2000 restores that PSR 2 value too.
        EventManager.getInstance().postEvent(new GuiEvent(3015), null);
        assertEquals("AUDIO_ORIGINAL", settings.getAudioStreamSetting());
        assertEquals(1, ScreenBase.psrHandler.getPSR(1));
        assertEquals(0x80000001, ScreenBase.psrHandler.getPSR(2));
        subtitlesOff();
        EventManager.getInstance().postEvent(new GuiEvent(2000), null);
        assertEquals(0x80000001, ScreenBase.psrHandler.getPSR(2));
    }

    @Test
    public void streamMatchingFollowsTheProfile() {
        Playlist feature = DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL();
        StreamSettings settings = feature.getStreamSettings();
        StreamProfile profile = DiscManager.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
        // With the default setting, the third argument -1 picks AUDIO_ORIGINAL and 3 picks
        // AUDIO_DUBBED; asking for AUDIO_COMMENTARY with DIALOGUE finds nothing.
        assertEquals("AUDIO_ORIGINAL", StreamSelector.matchStream(settings.getAudios(), StreamDefaults.DEFAULT_SETTING, -1L, "DIALOGUE"));
        assertEquals("AUDIO_DUBBED", StreamSelector.matchStream(settings.getAudios(), StreamDefaults.DEFAULT_SETTING, 3L, "DIALOGUE"));
        assertNull(StreamSelector.matchStream(settings.getAudios(), "AUDIO_COMMENTARY", -1L, "DIALOGUE"));
        // Profile matching gives SUB_ENGLISH for DIALOGUE only when the last flag is true and
        // SUB_COMMENTARY for COMMENTARY only when the third argument is true; the feature's first
        // subtitle stream is the object GetSubStreamInfo returns for SUB_ENGLISH.
        assertEquals("SUB_ENGLISH", StreamSelector.matchStreamToProfile(settings.getSubtitles(), profile, true, "DIALOGUE", true));
        assertNull(StreamSelector.matchStreamToProfile(settings.getSubtitles(), profile, true, "DIALOGUE", false));
        assertEquals("SUB_COMMENTARY", StreamSelector.matchStreamToProfile(settings.getSubtitles(), profile, true, "COMMENTARY", true));
        assertNull(StreamSelector.matchStreamToProfile(settings.getSubtitles(), profile, false, "COMMENTARY", true));
        assertSame(feature.getSubtitleStreams()[0], StreamUtil.GetSubStreamInfo("SUB_ENGLISH"));
    }

    @Test
    public void digitsJumpToAChapter() throws Exception {
        // Events under code 1103 carry the digits typed, as a string in RC_N_STR and as an int
        // array in RC_N_ARR.
        ArrayList jumps = recorder(1103);
        new Action(Action.PLAY, "FEATURE", null, null).Play();
        ChapterJumpBox box = (ChapterJumpBox) TestApp.widget(Loaders.MenuIds.CHAPTER_JUMP_ID);
        // Key '1' shows the jump box with '1' in its second frame and locks input while more
        // digits may come.
        TestApp.keys(new int[] { 49 });
        assertTrue(TestApp.drawn(TestApp.screen(), box.getX(), box.getY(), box.getWidth(), box.getHeight()) > 1000);
        assertEquals("1", ((Widget) box.getFrames().get(1)).getText());
        assertTrue(GameState.getInstance().isInputLocked());
        // Key '2' completes '12': the box hides and playback lands between 5940000 and 5945000.
        TestApp.keys(new int[] { 50 });
        assertFalse(box.isVisible());
        assertEquals("12", ((GuiEvent) jumps.get(0)).getExtraInfo().get("RC_N_STR"));
        long time = Clock.getInstance().getTime();
        assertTrue(time >= 5940000 && time < 5945000);

        // A lone '5' has no second digit, so its event comes later and waitFor is needed; it lands
        // between 2160000 and 2165000.
        TestApp.keys(new int[] { 53 });
        waitFor(jumps, 2);
        assertEquals(5, ((int[]) ((GuiEvent) jumps.get(1)).getExtraInfo().get("RC_N_ARR"))[0]);
        time = Clock.getInstance().getTime();
        assertTrue(time >= 2160000 && time < 2165000);
    }

    @Test
    public void expectedCodeDropsWrongLeadingDigits() {
        ArrayList codes = recorder(1103);
        NumericKeyHandler handler = new NumericKeyHandler();
        // A long timeout means only completed codes count here.
        handler.setTimeoutMs(60000);
        handler.setExpectedCodes(new int[] { 1, 2, 3 });
        // These are '4', '1', '1', '2', '3', '1', '2', '4': only the run '1', '2', '3' matches the
        // expected code, and it is the one code recorded.
        int[] typed = { 52, 49, 49, 50, 51, 49, 50, 52 };
        for (int i = 0; i < typed.length; i++)
            handler.handleEvent(new GuiEvent(typed[i]));
        assertEquals(1, codes.size());
        assertEquals("123", ((GuiEvent) codes.get(0)).getExtraInfo().get("RC_N_STR"));
    }

    @Test
    public void okDuringPlaybackShowsTheOverlay() {
        new Action(Action.PLAY, "FEATURE", null, null).Play();
        // OK during playback shows the overlay at 665, 87 and marks the popup as shown; its area
        // on screen must be drawn.
        TestApp.keys(new int[] { OK });
        Widget overlay = TestApp.widget(Loaders.Ids.OVERLAY);
        assertTrue(overlay.isVisible());
        assertEquals(665, overlay.getX());
        assertEquals(87, overlay.getY());
        assertTrue(PopupStatus.isShown());
        assertTrue(TestApp.drawn(TestApp.screen(), 665, 87, 1200, 100) > 100);
    }

    @Test
    public void audioToggleSwitchesSkins() {
        Widget toggle = TestApp.widget("AUDIO_TOGGLE");
        new Action(Action.PLAY, "FEATURE", null, null).Play();
        // UP, four DOWNs and OK open subtitles, and two more DOWNs reach the audio toggle.
        TestApp.keys(new int[] { UP, DOWN, DOWN, DOWN, DOWN, OK, DOWN, DOWN });
        assertSame(toggle, EventManager.getInstance().getFocus());
        // RIGHT makes the toggle SELECTED and LEFT returns it to ACTIVE.
        TestApp.keys(new int[] { RIGHT });
        assertEquals(Widget.SELECTED_STATE, toggle.getState());
        TestApp.keys(new int[] { LEFT });
        assertEquals(Widget.ACTIVE_STATE, toggle.getState());
        // OK switches to CONTROL_SECONDARY_SKIN and PSR 1 to 2; after RIGHT, a second OK returns
        // to DEFAULT_SKIN and PSR 1 to 1, and focus stays on the toggle.
        TestApp.keys(new int[] { OK });
        assertEquals("CONTROL_SECONDARY_SKIN", toggle.getSkin());
        assertEquals(Widget.SELECTED_STATE, toggle.getState());
        assertEquals(2, ScreenBase.psrHandler.getPSR(1));
        TestApp.keys(new int[] { RIGHT });
        assertEquals(Widget.ACTIVE_STATE, toggle.getState());
        TestApp.keys(new int[] { OK });
        assertEquals("DEFAULT_SKIN", toggle.getSkin());
        assertEquals(1, ScreenBase.psrHandler.getPSR(1));
        assertSame(toggle, EventManager.getInstance().getFocus());

        ArrayList locked = new ArrayList();
        // A recorder put first in the toggle's handler list sees the locked LEFT as event 1300
        // while the state stays SELECTED; it is removed afterwards.
        toggle.getHandlers().add(0, new TestApp.Recorder(locked));
        GameState.getInstance().setInputLocked(true);
        TestApp.keys(new int[] { LEFT });
        assertEquals(Widget.SELECTED_STATE, toggle.getState());
        assertEquals(1300, ((GuiEvent) locked.get(locked.size() - 1)).getCode());
        toggle.getHandlers().remove(0);
    }

    @Test
    public void supplementTextScrollsBetweenItsEnds() {
        // DOWN three times and OK open supplements, and OK on its first item opens DeakinsM with
        // its scrolling pane.
        TestApp.keys(new int[] { DOWN, DOWN, DOWN, OK, OK });
        ScrollPane pane = (ScrollPane) TestApp.widget("DeakinsMPane");
        Widget thumb = TestApp.widget("DeakinsMBar");
        CachedImageRegion content = pane.getContentRegion();
        // One DOWN moves the content up by 40 and the thumb off the top.
        TestApp.keys(new int[] { DOWN });
        assertEquals(-40, content.getY());
        assertTrue(thumb.getY() > 0);
        // After twenty more DOWNs the content's bottom edge ends less than one 40 step past the
        // pane's bottom, and a further DOWN leaves the thumb where it is.
        for (int i = 0; i < 20; i++)
            TestApp.keys(new int[] { DOWN });
        assertTrue(content.getY() + content.getHeight() >= pane.getHeight());
        assertTrue(content.getY() + content.getHeight() < pane.getHeight() + 40);
        int bottom = thumb.getY();
        TestApp.keys(new int[] { DOWN });
        assertEquals(bottom, thumb.getY());
        // Twenty UPs bring content and thumb back to 0.
        for (int i = 0; i < 20; i++)
            TestApp.keys(new int[] { UP });
        assertEquals(0, content.getY());
        assertEquals(0, thumb.getY());
    }

    @Test
    public void scrollReachesTheLastStepExactly() {
        // Content 480 high in a 400 pane leaves 80 to scroll, exactly two steps of 40; the handler
        // finds pane and bar by the ids RulePane and RuleBar they were created with.
        Widget content = new Widget(null, null);
        content.setHeight(480);
        ScrollPane pane = new ScrollPane("RulePane", content);
        pane.setHeight(400);
        ScrollBar thumb = new ScrollBar("RuleBar", "scroll_thumb");
        VerticalScrollHandler scroll = new VerticalScrollHandler();
        scroll.setStep(40);
        scroll.setTargetKey("RulePane");
        scroll.setScrollBarKey("RuleBar");
        // The third DOWN does not pass -80, the thumb rests at the pane's bottom, and one UP goes
        // back to -40.
        for (int i = 0; i < 3; i++)
            scroll.handleEvent(new GuiEvent(DOWN));
        assertEquals(-80, content.getY());
        assertEquals(400 - thumb.getHeight(), thumb.getY());
        scroll.handleEvent(new GuiEvent(UP));
        assertEquals(-40, content.getY());
    }

    @Test
    public void chapterWindowsBeginAndEndWithTheClock() throws Exception {
        // Code 1051 carries the TimedEvent of a window beginning and 1052 of one ending.
        ArrayList begins = recorder(1051);
        ArrayList ends = recorder(1052);
        // The extra arguments 2 and 0 start at the second chapter, whose name also shows in the
        // in-movie timeline's time box.
        new Action(Action.PLAY, "FEATURE", null, null, 2, 0).Play();
        waitFor(begins, 1);
        assertEquals("2 The Road", ((TimedEvent) ((GuiEvent) begins.get(0)).getExtraInfo().get("DATA")).getName());
        assertEquals("2 The Road", Loaders.SharedViews.inmovieTimeline.getTimeBox().getText());
        // Seeking to 1079900, just before the range the third chapter jump lands in, lets the
        // clock run into '3 The Camp'; stopping the player then ends that window.
        CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SEEK, new Long(1079900)));
        waitFor(begins, 2);
        assertEquals("3 The Camp", ((TimedEvent) ((GuiEvent) begins.get(1)).getExtraInfo().get("DATA")).getName());
        TestApp.stopPlayer();
        assertFalse(ends.isEmpty());
        assertEquals("3 The Camp", ((TimedEvent) ((GuiEvent) ends.get(ends.size() - 1)).getExtraInfo().get("DATA")).getName());
    }

    @Test
    public void eventWindowIncludesItsStartAndNotItsEnd() throws Exception {
        ArrayList begins = recorder(1051);
        // A non-repeating handler started by trigger 4242 and then event 1050 begins only
        // 'starting at 0' of the three windows: a window holds its start and not its end, and the
        // one from 1 has not begun.
        TimedEventHandler handler = new TimedEventHandler();
        handler.setRepeating(false);
        handler.addStartTrigger(4242);
        handler.addEvent(new TimedEvent("ending at 0", -1000, 0));
        handler.addEvent(new TimedEvent("starting at 0", 0, 1000));
        handler.addEvent(new TimedEvent("starting later", 1, 1000));
        handler.handleEvent(new GuiEvent(4242));
        handler.handleEvent(new GuiEvent(1050));
        assertEquals(1, begins.size());
        assertEquals("starting at 0", ((TimedEvent) ((GuiEvent) begins.get(0)).getExtraInfo().get("DATA")).getName());
    }
}
