package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Takes the remote keys and hands them to the focused widget's handlers, moves the focus (telling
 * the widgets with 1114 and 1350), delivers posted events to their subscribers and runs the timers
 * on a thread of its own.
 */
public class EventManager implements Runnable {
    private static EventManager instance;

    private Widget focus;
    private Component screen;
    private final HashMap subscribers = new HashMap();
    private final ArrayList timers = new ArrayList();
    private final LinkedList queue = new LinkedList();

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
            // The timer thread starts with the first getInstance. As a daemon, it never keeps the
            // program alive on its own.
            Thread thread = new Thread(instance, "EventManager");
            thread.setDaemon(true);
            thread.start();
        }
        return instance;
    }

    /**
     * A remote key: Enter (10) reaches the focused widget as OK (1001) with its extra values, then
     * its item's handler; up and down (left and right in a menu laid out in a row) move the focus.
     * A key the focused widget leaves, and every key while nothing has the focus, is posted.
     */
    public synchronized void keyPressed(int code) {
        // Enter becomes OK only while something has the focus; without a focus it is posted as 10.
        GuiEvent event = new GuiEvent(focus, code == 10 && focus != null ? 1001 : code);
        if (focus != null) {
            // Kept locally because the handlers may move the focus.
            Widget focused = focus;
            // The handlers see the widget's extra values on the event.
            event.getExtraInfo().putAll(focused.getExtraInfo());
            // A handler that uses up the key stops everything: no focus move, no item handler and
            // no post.
            if (!dispatch(event, focused))
                return;
            int step = focusStep(focused, code);
            if (step != 0) {
                moveFocus(focused, step);
                return;
            }
            SelectionItem item = focused.getData();
            // With a focus, Enter is never posted, even when the item has no handler.
            if (code == 10) {
                if (item != null && item.getHandler() != null)
                    item.getHandler().handleEvent(event);
                return;
            }
        }
        postEvent(event, null);
    }

    private int focusStep(Widget focused, int code) {
        // A menu laid out in a row steps with 37/39 (left/right); anything else steps with 38/40
        // (up/down). Keys not matched fall through and are posted.
        boolean row = focused.getParent() instanceof ButtonGroup
                && !((ButtonGroup) focused.getParent()).getContainer().isActive();
        if (code == (row ? 37 : 38))
            return -1;
        if (code == (row ? 39 : 40))
            return 1;
        return 0;
    }

    private void moveFocus(Widget focused, int step) {
        if (!(focused.getParent() instanceof ButtonGroup))
            return;
        ArrayList items = ((ButtonGroup) focused.getParent()).getItems();
        int index = items.indexOf(focused) + step;
        // No wrap at either end. A focus not among the rows (index -1) goes to the first row on
        // step 1 and stays on step -1.
        if (index >= 0 && index < items.size())
            setFocus((Widget) items.get(index));
    }

    public Widget getFocus() {
        return focus;
    }

    public synchronized void setFocus(Widget widget) {
        Widget old = focus;
        // Assigned before the events go out, so 1350 and 1114 handlers see the new focus.
        focus = widget;
        // Setting the same widget again sends no events but still repaints.
        if (old != null && old != widget) {
            old.setState(Widget.NORMAL_STATE, false);
            dispatch(new GuiEvent(old, 1350), old);
        }
        if (widget != null && old != widget) {
            widget.setState(Widget.SELECTED_STATE, false);
            dispatch(new GuiEvent(widget, 1114), widget);
        }
        repaint();
    }

    /**
     * Hands the event to the widget's handlers in turn; false when one of them used it up.
     */
    public synchronized boolean dispatch(GuiEvent event, Widget widget) {
        if (widget == null)
            return true;
        // A snapshot, so handlers may add or remove handlers while this runs.
        Object[] handlers = widget.getHandlers().toArray();
        for (int i = 0; i < handlers.length; i++)
            if (!((EventHandler) handlers[i]).handleEvent(event))
                return false;
        return true;
    }

    /**
     * Delivers the event now to every handler subscribed to its code.
     */
    public synchronized void postEvent(GuiEvent event, EventHandler sender) {
        // Delivery is synchronous on the caller's thread. Results are ignored, so every subscriber
        // gets the event.
        ArrayList list = (ArrayList) subscribers.get(new Integer(event.getCode()));
        if (list == null)
            return;
        Object[] handlers = list.toArray();
        for (int i = 0; i < handlers.length; i++)
            ((EventHandler) handlers[i]).handleEvent(event);
    }

    public synchronized void subscribe(EventHandler handler, int code) {
        Integer key = new Integer(code);
        ArrayList list = (ArrayList) subscribers.get(key);
        if (list == null)
            subscribers.put(key, list = new ArrayList());
        // A repeated subscribe for the same code is ignored.
        if (!list.contains(handler))
            list.add(handler);
    }

    public synchronized void unsubscribe(EventHandler handler, int code) {
        ArrayList list = (ArrayList) subscribers.get(new Integer(code));
        if (list != null)
            list.remove(handler);
    }

    /**
     * The handler becomes the timer of events like the given one: same code, same source.
     */
    public synchronized void registerTimer(EventHandler handler, GuiEvent like) {
        // Each call adds an entry. A second, identical registration still leaves one queued event
        // per schedule, since each pass removes the previous pass's copy.
        QueuedEvent timer = new QueuedEvent(handler);
        timer.event = like;
        timers.add(timer);
    }

    /**
     * (Re)starts the timers of events like this one: each gets it after the delay.
     */
    public synchronized void scheduleEvent(long delayMs, GuiEvent event) {
        for (Iterator it = timers.iterator(); it.hasNext();) {
            QueuedEvent timer = (QueuedEvent) it.next();
            if (!isLike(timer.event, event))
                continue;
            // Restarting drops the owner's pending copy, so the delay counts from the last call. A
            // 3000 ms schedule at 0 and again at 2000 fires at 5000.
            for (Iterator q = queue.iterator(); q.hasNext();) {
                QueuedEvent queued = (QueuedEvent) q.next();
                if (queued.owner == timer.owner && isLike(queued.event, event))
                    q.remove();
            }
            QueuedEvent queued = new QueuedEvent(timer.owner);
            queued.event = event;
            queued.mStartTime = System.currentTimeMillis() + delayMs;
            queue.add(queued);
        }
        // Wakes the timer thread so it recomputes its wait.
        notifyAll();
    }

    private static boolean isLike(GuiEvent a, GuiEvent b) {
        // The source is compared by identity, not equals.
        return a.getCode() == b.getCode() && a.getSource() == b.getSource();
    }

    public synchronized void run() {
        while (true) {
            QueuedEvent next = null;
            for (Iterator it = queue.iterator(); it.hasNext();) {
                QueuedEvent queued = (QueuedEvent) it.next();
                // The earliest start wins; ties keep the one queued first.
                if (next == null || queued.mStartTime < next.mStartTime)
                    next = queued;
            }
            // An empty queue waits 0, which means until notified.
            long wait = next == null ? 0 : next.mStartTime - System.currentTimeMillis();
            if (next != null && wait <= 0) {
                queue.remove(next);
                try {
                    // Runs holding the monitor, so other threads block until it returns. A
                    // RuntimeException is logged and the loop goes on.
                    next.owner.handleEvent(next.event);
                } catch (RuntimeException e) {
                    Log.error("timer " + next.event + ": " + e);
                }
                continue;
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                // An interrupt ends the thread, and no timer fires after that.
                return;
            }
        }
    }

    void setScreen(Component screen) {
        this.screen = screen;
    }

    public void repaint() {
        // Before setScreen, repaint does nothing.
        if (screen != null)
            screen.repaint();
    }
}
