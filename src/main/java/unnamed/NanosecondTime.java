/*
 * Extends the media Time type with its own nanosecond field, converting seconds by multiplying by
 * one billion and truncating toward zero.
 */
package unnamed;

import javax.media.Time;

public class NanosecondTime extends Time {
    protected long nanosecondsL;
    public static final long ONE_SECOND = 1000000000L;

    protected long secondsToNanoseconds(double seconds) {
        return (long) (seconds * ONE_SECOND);
    }

    public double getSeconds() {
        return nanosecondsL / (double) ONE_SECOND;
    }

    public long getNanoseconds() {
        return nanosecondsL;
    }

    public NanosecondTime(double seconds) {
        super(seconds);
        // For example, 1.5 seconds gives 1500000000 ns, and fractions below one nanosecond are
        // dropped.
        nanosecondsL = (long) (seconds * ONE_SECOND);
    }

    public NanosecondTime(long nanoseconds) {
        super(nanoseconds);
        nanosecondsL = nanoseconds;
    }
}
