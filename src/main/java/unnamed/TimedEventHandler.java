/*
 * Turns TimedEvents with start and end times into begin (1051) and end (1052) messages while a
 * clock-driven tick loop runs. Message codes registered as start triggers switch the handler on,
 * and stop triggers switch it off. While it is on, each 1050 tick reads the Clock, fires events
 * whose window holds the current time, drops active events whose window no longer does, and
 * schedules the next tick. pendingEvents keeps every event added, and activeEvents holds those
 * begun and not yet ended.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

// Message types: 1050 tick, 1051 event begins, 1052 event ends
public class TimedEventHandler extends EventHandler {
    /**
     * Shared by all instances and incremented in each constructor, so the IDs run
     * TimeSyncHandler1, TimeSyncHandler2 and so on.
     */
    private static int instanceCount = 0;

    private boolean repeating = true;

    private ArrayList activeEvents;
    private TreeSet pendingEvents;

    private boolean active = false;
    private long currentTime;
    private ArrayList startTriggers;
    private ArrayList stopTriggers;
    private long intervalMs = 100;

    public TimedEventHandler() {
        super();
        activeEvents = new ArrayList();
        // The iteration order of pendingEvents comes from this comparator, and fireDueEvents
        // relies on that order when it stops early.
        pendingEvents = new TreeSet( new EventComparator( this ) );
        startTriggers = new ArrayList();
        stopTriggers = new ArrayList();

        instanceCount++;
        getIdentification().setID( "TimeSyncHandler" + instanceCount );

        // Registers this handler with EventManager for 1050 tick messages under its own
        // identification.
        EventManager.getInstance().registerTimer( this, new GuiEvent( getIdentification(),
                1050 ) );
    }

    public void addEvent( TimedEvent evt ) {
        pendingEvents.add( evt );
    }

    private void start() {
        if( !active ) {
            active = true;
            // Events still active from an earlier run are dropped without 1052 messages.
            clearEvents( false );
            scheduleTick();
        }
    }

    private void stop() {
        active = false;
        clearEvents( true );
    }

    public boolean handleEvent( GuiEvent msg ) {
        if( msg.getCode() == 1050 ) {
            if( active ) {
                advanceTime();
                scheduleTick();
            }
        } else {
            if( active ) {
                // Stop triggers are checked only while active and start triggers only while
                // inactive, so a code in both lists toggles the handler.
                if( stopTriggers.contains( new Integer( msg.getCode() ) ) ) {
                    stop();
                }
            } else {
                if( startTriggers.contains( new Integer( msg.getCode() ) ) ) {
                    start();
                }
            }
        }

        return defaultResult;
    }

    private void advanceTime() {
        currentTime = Clock.getInstance().getTime();

        // When at least one event began on this tick, expired events are still removed, but
        // without 1052 messages.
        boolean eventsExpired = !fireDueEvents();

        expireEvents( eventsExpired );
    }

    private boolean fireDueEvents() {
        boolean result = false;
        ArrayList eventChecker = new ArrayList( pendingEvents );
        for( int itr = 0; itr < eventChecker.size(); itr++ ) {
            TimedEvent evt = (TimedEvent)eventChecker.get( itr );

            // Stops at the first event that starts after now, so later entries in comparator order
            // are not checked on this tick.
            if( evt.getStartTime() > currentTime )
                break;

            // The end is exclusive here: with the time at 500, an event from 400 to 500 does not
            // fire but one from 400 to 501 does. Events that are already active are skipped.
            if( evt.getEndTime() > currentTime && !activeEvents.contains( evt ) ) {
                fireEvent( evt );
                result = true;
            }
        }
        return result;
    }

    private void fireEvent( TimedEvent event ) {
        GuiEvent msg = new GuiEvent( 1051 );
        msg.getExtraInfo().put( "DATA", event );
        EventManager.getInstance().postEvent( msg, this );

        activeEvents.add( event );
    }

    private void expireEvents( boolean notify ) {
        for( int itr = 0; itr < activeEvents.size(); itr++ ) {
            TimedEvent evt = (TimedEvent)activeEvents.get( itr );
            // An active event that ends exactly now stays and is removed once the time passes its
            // end; an event whose start lies ahead of the clock is removed too.
            if( evt.getEndTime() < currentTime || evt.getStartTime() > currentTime ) {
                if( notify ) {
                    GuiEvent msg = new GuiEvent( 1052 );
                    msg.getExtraInfo().put( "DATA", evt );
                    EventManager.getInstance().postEvent( msg, this );
                }
                activeEvents.remove( evt );
                // Steps back so that the element shifted into this index by the removal is not
                // skipped.
                itr--;
            }
        }
    }

    private void clearEvents( boolean notify ) {
        for( int itr = 0; itr < activeEvents.size(); itr++ ) {
            TimedEvent evt = (TimedEvent)activeEvents.get( itr );
            if( notify ) {
                GuiEvent msg = new GuiEvent( 1052 );
                msg.getExtraInfo().put( "DATA", evt );
                EventManager.getInstance().postEvent( msg, this );
            }
            activeEvents.remove( evt );
            itr--;
        }
    }

    private void scheduleTick() {
        // With repeating off, no next tick is scheduled from here.
        if( repeating ) {
            EventManager.getInstance().scheduleEvent(intervalMs,
                              new GuiEvent( getIdentification(),
                              1050 ) );
        }
    }

    public void addStartTrigger( int startTrigger ) {
        startTriggers.add( new Integer( startTrigger ) );
    }
    public void addStopTrigger( int stopTrigger ) {
        stopTriggers.add( new Integer( stopTrigger ) );
    }

    /**
     * Set the interval in milliseconds between event processing ticks
     * @param intervalMs interval in milliseconds between event processing ticks
     */
    public void setIntervalMs( long intervalMs ) {
        this.intervalMs = intervalMs;
    }

    /**
     * True if time checks are executed in regular intervals.
     * @param repeating true if time checks are executed in regular intervals
     */
    public void setRepeating( boolean repeating ) {
        this.repeating = repeating;

        // Resubscribes to 1050 only when repeating is turned off; turning it on makes no
        // subscription change.
        if( !this.repeating ) {
            // Unsubscribe from and subscribe again to the tick messages
            EventManager.getInstance().unsubscribe( this, 1050 );
            EventManager.getInstance().subscribe( this, 1050 );
        }
    }
}
