package unnamed;

/**
 * What a button does on OK, as its ActionCodes code says: PLAY (101) plays the target playlist
 * from chapter x, y seconds in (chapter 0 or 1 and 0 seconds: from the start); RESUME (102)
 * resumes the target playlist where the player left it; OPEN (201) opens the view with the target
 * id. next names the action of the context that DoNextAction runs.
 */
public class Action extends EventHandler {
    /**
     * PLAY and OPEN take their codes from ActionCodes, RESUME from CommandDispatcher, so they
     * always match what the player is sent.
     */
    public static final int PLAY = ActionCodes.PLAY;
    public static final int RESUME = CommandDispatcher.RESUME;
    public static final int OPEN = ActionCodes.OPEN;

    /** How many times the action may be played; LimitedPlayAction keeps to it. */
    protected int MaximumCount = Integer.MAX_VALUE;
    private int code;
    private String target;
    private ActionContext context;
    private String next;
    private int x;
    private int y;

    public Action() {
    }

    public Action(int code, String target, ActionContext context, String next) {
        this(code, target, context, next, 0, 0);
    }

    public Action(int code, String target, ActionContext context, String next, int x, int y) {
        this.code = code;
        this.target = target;
        this.context = context;
        this.next = next;
        this.x = x;
        this.y = y;
    }

    public boolean handleEvent(GuiEvent event) {
        Play();
        // Every event this handler gets plays the action, and the event then goes on to the next
        // receiver.
        return defaultResult;
    }

    public void Play() {
        OnStart();
        // OPEN sends no command; it opens the registered widget with the current focus and stops
        // there.
        if (code == OPEN) {
            Loaders.open((Widget) ObjectRegistry.getInstance().getObject(target), EventManager.getInstance().getFocus());
            return;
        }
        CommandDispatcher.getInstance().send(new Command(code, target));
        // Seek only past the start, e.g. chapter 3, y 5: the chapter's start plus 5000 ms; chapter
        // 0 or 1 with y 0 plays from the start.
        if (code == PLAY && (x > 1 || y > 0))
            CommandDispatcher.getInstance().send(new Command(CommandDispatcher.SEEK, new Long(Playback.chapterStart(target, x) + y * 1000L)));
    }

    protected void OnStart() {
        Log.debug("action " + code + " " + target);
    }

    public void DoNextAction() {
        // No context, a null next, or no action under that name does nothing.
        Action action = context == null ? null : context.get(next);
        if (action != null)
            action.Play();
    }
}
