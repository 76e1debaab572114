package unnamed;

import java.awt.AlphaComposite;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.havi.ui.HVisible;

/**
 * The start of the disc application, an Xlet. Made, it loads the registers and the disc (through
 * EngineBase); initXlet draws on the scene the player hands over as the xlet property "scene"
 * (its key presses are the remote's), builds the menus and wires the handlers; startXlet shows
 * the main menu. Every view is drawn into the ImageCache and from there onto the screen: the
 * open menus, each beside the one it was opened from, then the in-movie overlay and the chapter
 * jump box when they show. OK opens a menu, left goes back; during playback up brings the main
 * menu back, OK shows the overlay and digits jump to a chapter.
 */
public class Loaders extends EngineBase implements Xlet {
    /**
     * The xlet property under which the player hands over the scene container.
     */
    public static final String SCENE = "scene";

    public static class MenuIds {
        public static final String TOP_MENU_ID = "TopM";
        public static final String RESUME_MENU_ID = "ResumeM";
        public static final String CHAPTER_JUMP_ID = "ChapterJumpBox";
    }

    public static class PromptIds {
        public static final String YES_ID = "ResumeM_YES";
        public static final String NO_ID = "ResumeM_NO";
    }

    public static class Ids {
        public static final String OVERLAY = "InmovieSlider";
    }

    /**
     * Views that MenuBuilder publishes for the rest of the program.
     */
    public static class SharedViews {
        public static Label bookmarkAddedMessage;
        public static Label bookmarkFailedMessage;
        public static Label bookmarkTitle;
        public static TimelineSlider timeline;
        public static TimelineSlider inmovieTimeline;
    }

    /**
     * OK on a marker moves the player to the marker's start.
     */
    public static class MarkerAction extends EventHandler {
        public boolean handleEvent(GuiEvent event) {
            CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SEEK, new Long(((Marker) event.getSource()).getStart())));
            return defaultResult;
        }
    }

    /**
     * views are the open menus from left to right, guarded by locking the list; overlays are drawn
     * after them, in this order.
     */
    private static final ArrayList views = new ArrayList();
    private static final ArrayList overlays = new ArrayList();
    private final ActionContext actions = new ActionContext();
    /**
     * Each view is drawn into a region of this cache before being copied to the screen.
     */
    private OverlayHandler cache;

    public void initXlet(XletContext context) {
        Container scene = (Container) context.getXletProperty(SCENE);
        cache = new ImageCache();
        // Paused first; it gets its container on the next line.
        cache.pause();
        cache.setContainer(scene);
        HVisible screen = new HVisible() {
            public void paint(Graphics g) {
                paintViews(g);
            }
        };
        // A full 1920 by 1080 component that takes no focus, so key presses reach the scene's
        // listener.
        screen.setBounds(0, 0, 1920, 1080);
        screen.setFocusable(false);
        scene.add(screen);
        scene.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Only the key code goes on to the event manager.
                EventManager.getInstance().keyPressed(e.getKeyCode());
            }
        });
        EventManager.getInstance().setScreen(screen);
        // The top menu is built first; the other menus and wire use what MenuBuilder sets up.
        MenuBuilder.buildTopMenu();
        MenuBuilder.buildAllMenus();
        wire();
    }

    public void startXlet() {
        // No opener, so the main menu goes to x 0 and closes whatever was open.
        open(MenuBuilder.topMenu, null);
    }

    private void wire() {
        EventManager events = EventManager.getInstance();
        ChapterJumpBox box = (ChapterJumpBox) ObjectRegistry.getInstance().getObject(MenuIds.CHAPTER_JUMP_ID);
        // The jump box and the in-movie timeline start hidden; as overlays the timeline is drawn
        // first, so the box lies on top.
        box.setOpen(false);
        SharedViews.inmovieTimeline.setVisible(false);
        overlays.add(SharedViews.inmovieTimeline);
        overlays.add(box);

        NumericKeyHandler digits = new NumericKeyHandler();
        // Two digits within 1500 ms make the number handed to the box.
        digits.setTimeoutMs(1500);
        digits.setRequiredCount(2);
        digits.setListener(box);
        // Codes 48 to 57 are the digit keys 0 to 9.
        for (int code = 48; code <= 57; code++)
            events.subscribe(digits, code);
        DefaultStreamSelector.getInstance().register();
        events.subscribe(new ShowOverlayHandler(), 10);

        TimedEventHandler chapterTimes = new TimedEventHandler();
        // chapterTimes is told of events 3012 and 3015 and gets every chapter as a timed event.
        chapterTimes.addStartTrigger(3012);
        chapterTimes.addStopTrigger(3015);
        events.subscribe(chapterTimes, 3012);
        events.subscribe(chapterTimes, 3015);
        ChapterInfo[] chapters = Playback.readChapters();
        for (int i = 0; i < chapters.length; i++)
            chapterTimes.addEvent(chapters[i]);
        // The codes handleEvent takes: 37 left, 38 up, 1051 and 1052 timed events, 1103 a typed
        // chapter, and 3005, 3012 and 3015 that close or reopen menus.
        int[] codes = { 37, 38, 1051, 1052, 1103, 3005, 3012, 3015 };
        for (int i = 0; i < codes.length; i++)
            events.subscribe(this, codes[i]);

        String feature = DiscManager.getInstance().getActiveDisc().DefaultFeaturePL;
        // The resume prompt is put in the shared context under this name, which the play button's
        // action is given.
        actions.put("RESUME_PROMPT", new Action(Action.OPEN, MenuIds.RESUME_MENU_ID, actions, null));
        item("TMPLAYMOVIEBTN").setHandler(new LimitedPlayAction(Action.PLAY, feature, actions, "RESUME_PROMPT", 1));
        // Yes resumes the feature and no plays it; both share the play button's action context.
        item(PromptIds.YES_ID).setHandler(new Action(Action.RESUME, feature, actions, null));
        item(PromptIds.NO_ID).setHandler(new Action(Action.PLAY, feature, actions, null));
        addAudioToggle();
    }

    private static SelectionItem item(String id) {
        // Throws when no widget is registered under the id.
        return ((Widget) ObjectRegistry.getInstance().getObject(id)).getData();
    }

    /**
     * The audio choice of MenuBuilder's audio entries, a two-skin control in the subtitles menu:
     * left and right pick, OK takes the pick and sets the feature's audio to it.
     */
    private void addAudioToggle() {
        final ArrayList entries = MenuBuilder.audioMenuEntries;
        // A toggle needs two choices; with fewer nothing is added.
        if (entries.size() < 2)
            return;
        final Label toggle = MenuUtil.addButton(MenuBuilder.subtitlesMenu, "AUDIO_TOGGLE", ((AudioMenuEntry) entries.get(0)).label);
        String first = toggle.getText();
        // The second label is set only to measure the wider text; the first is put back below.
        toggle.setText(Localizer.get().text(((AudioMenuEntry) entries.get(1)).label));
        ButtonSkins.registerTextSkin(toggle, "CONTROL_SECONDARY_SKIN");
        ButtonGroup menu = MenuBuilder.subtitlesMenu;
        Widget background = (Widget) ObjectRegistry.getInstance().getObject(menu.getIdentification().getID() + "-bg");
        // Fits the second label in the black face: a toggle at x 40 with text 200 wide gives a
        // right edge of 298.
        int right = toggle.getX() + ResourceManager.getInstance().getFont(ButtonSkins.gothamBlackFont).stringWidth(toggle.getText(), 0) + 58;
        toggle.setText(first);
        // The background only grows, and the menu widens to its new right edge.
        background.setWidth(Math.max(background.getWidth(), right - background.getX()));
        menu.setWidth(background.getX() + background.getWidth());
        toggle.addHandler(new SkinToggleAction());
        toggle.getData().setHandler(new EventHandler() {
            public boolean handleEvent(GuiEvent event) {
                // An item named CONTROL_SECONDARY_SKIN picks the second entry; any other name
                // picks the first.
                int chosen = "CONTROL_SECONDARY_SKIN".equals(toggle.getData().getName()) ? 1 : 0;
                DiscManager.getInstance().getActiveDisc().getDefaultFeaturePL().getStreamSettings()
                        .setAudioStream(((AudioMenuEntry) entries.get(chosen)).streamId);
                return defaultResult;
            }
        });
    }

    public boolean handleEvent(GuiEvent event) {
        EventManager events = EventManager.getInstance();
        Widget focus = events.getFocus();
        switch (event.getCode()) {
        case 37:
            // Left closes the focused menu and all beyond it, except the main menu at index 0; no
            // focus, or a focus outside the open menus, does nothing.
            int at = focus == null ? -1 : views.indexOf(focus.getParent());
            if (at > 0) {
                Widget opener = (Widget) focus.getParent().getExtraInfo().get("OPENER");
                close(at);
                // Focus goes back to the button that opened the closed menu, or null if none was
                // stored.
                events.setFocus(opener);
            }
            break;
        case 38:
        case 3015:
            // Up or event 3015 hides the overlay and leaves the main menu open alone.
            SharedViews.inmovieTimeline.setVisible(false);
            open(MenuBuilder.topMenu, null);
            break;
        case 3005:
        case 3012:
            // 3005 and 3012 close every menu and drop the focus.
            close(0);
            events.setFocus(null);
            break;
        case 1103:
            // The chapter comes as text; a non-number throws NumberFormatException here.
            int chapter = Integer.parseInt((String) event.getExtraInfo().get("RC_N_STR"));
            String feature = DiscManager.getInstance().getActiveDisc().DefaultFeaturePL;
            // Chapters count from 1 and one outside the list is only logged; while the feature
            // plays it seeks to the chapter's start, otherwise it starts the feature at that
            // chapter.
            if (chapter < 1 || chapter > Playback.readChapters().length)
                Log.warn("no chapter " + chapter);
            else if (FeatureStatus.isPlaying())
                CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SEEK, new Long(Playback.chapterStart(feature, chapter))));
            else
                new Action(Action.PLAY, feature, null, null, chapter, 0).Play();
            break;
        case 1051:
        case 1052:
            TimedEvent timed = (TimedEvent) event.getExtraInfo().get("DATA");
            // 1051 shows the event's name only while the feature plays; 1052, or any other
            // playlist, clears it.
            SharedViews.inmovieTimeline.getTimeBox().setText(event.getCode() == 1051 && FeatureStatus.isPlaying() ? timed.getName() : null);
            break;
        }
        // Every code, handled or not, repaints and returns the default result.
        events.repaint();
        return defaultResult;
    }

    /**
     * Shows the view beside the menu of the opener (the main menu at the left), closing what was
     * open beyond that menu; opening a view that is open closes what is beyond it. The focus goes
     * to its first button, if it has one.
     */
    static void open(Widget view, Widget opener) {
        synchronized (views) {
            // The index of the menu the view goes beside: the one before it if already open, else
            // the opener's menu, else -1; an opener from a button in views[1] gives 1, so views 2
            // onward close and the view goes at views[1]'s right edge.
            int from = views.contains(view) ? views.indexOf(view) - 1 : opener == null ? -1 : views.indexOf(opener.getParent());
            close(from + 1);
            view.setX(from < 0 ? 0 : ((Widget) views.get(from)).getX() + ((Widget) views.get(from)).getWidth());
            view.setVisible(true);
            // Stored so that left can give the focus back to this button.
            if (opener != null)
                view.getExtraInfo().put("OPENER", opener);
            // addTextPane removes the key, so the paragraph moves into a scroll pane on the first
            // opening only.
            if (view.getExtraInfo().get("Paragraph") != null)
                addTextPane((ButtonGroup) view);
            views.add(view);
        }
        // Focus is set outside the lock; a view with no items keeps the old focus.
        ArrayList items = view instanceof ButtonGroup ? ((ButtonGroup) view).getItems() : new ArrayList();
        if (!items.isEmpty())
            EventManager.getInstance().setFocus((Widget) items.get(0));
        EventManager.getInstance().repaint();
    }

    private static void close(int from) {
        synchronized (views) {
            // Hides and removes from the right end; close(0) empties the list.
            while (views.size() > from)
                ((Widget) views.remove(views.size() - 1)).setVisible(false);
        }
    }

    /**
     * Puts the menu's paragraph in a scroll pane with a scroll bar, scrolled by up and down on the
     * menu's buttons.
     */
    private static void addTextPane(ButtonGroup menu) {
        Widget text = (Widget) menu.getExtraInfo().remove("Paragraph");
        String id = menu.getIdentification().getID();
        ScrollPane pane = new ScrollPane(id + "Pane", text);
        ScrollBar bar = new ScrollBar(id + "Bar", "scroll_thumb");
        pane.setX(text.getX());
        pane.setY(text.getY());
        // Room for the text, a gap of 10 and the bar: text 500 and bar 12 give a pane 522 wide.
        pane.setWidth(text.getWidth() + 10 + bar.getWidth());
        // The pane reaches from the text's top down to the menu's bottom margin.
        pane.setHeight(menu.getHeight() - text.getY() - MenuBuilder.menuMargin);
        // The text's place becomes relative to the pane.
        text.setX(0);
        text.setY(0);
        bar.setX(pane.getWidth() - bar.getWidth());
        pane.add(bar);
        menu.getDrawnChildren().remove(text);
        menu.add(pane);
        VerticalScrollHandler scroll = new VerticalScrollHandler();
        scroll.setStep(MenuUtil.defaultRowHeight);
        scroll.setLimit(0);
        scroll.setTargetKey(pane.getIdentification().getID());
        scroll.setScrollBarKey(bar.getIdentification().getID());
        ArrayList items = menu.getItems();
        for (int i = 0; i < items.size(); i++)
            ((Widget) items.get(i)).addHandler(scroll);
    }

    /**
     * Draws each showing view into its place in the image cache, then that place onto the screen.
     */
    void paintViews(Graphics g) {
        ArrayList all;
        synchronized (views) {
            // A copy taken under the lock, so open and close can run while this draws.
            all = new ArrayList(views);
        }
        // Overlays come after the menus, so they are drawn over them.
        all.addAll(overlays);
        for (int i = 0; i < all.size(); i++) {
            Widget view = (Widget) all.get(i);
            // Hidden views, and views the cache finds no region for, are skipped.
            CachedImage place = view.isVisible() ? cache.allocateRegion(view.getRegion()) : null;
            if (place == null)
                continue;
            int w = view.getWidth();
            int h = view.getHeight();
            Graphics2D slot = place.getGraphics2D();
            slot.clipRect(0, 0, w, h);
            // The slot is cleared to transparent first, so nothing drawn there earlier shows
            // through.
            slot.setComposite(AlphaComposite.Clear);
            slot.fillRect(0, 0, w, h);
            slot.setComposite(AlphaComposite.SrcOver);
            view.render(place.at(slot, 0, 0));
            slot.dispose();
            // Copies the w by h slot from the cache image to the view's place on the screen.
            g.drawImage(place.image, view.getX(), view.getY(), view.getX() + w, view.getY() + h, place.x, place.y, place.x + w, place.y + h, null);
        }
    }
}
