/*
 * Time gate based on the clock's elapsed realtime. A stored mark of zero means "never marked", so
 * the first check passes.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public final class ThrottleTimer {

    public final Clock clock;

    public long lastTimeMillis;

    public ThrottleTimer(Clock clock) {
        this.clock = Preconditions.checkNotNull(clock);
    }

    public final void reset() {
        // Zero is the "never marked" state, so the next isIntervalElapsed returns true.
        lastTimeMillis = 0;
    }

    // The interval is fixed at one hour; the argument is not consulted.
    public final boolean isIntervalElapsed(long intervalMillis) {
        if (lastTimeMillis == 0) {
            return true;
        } else {
            // Example: marked at 1,000,000 ms, the check is false at 4,599,999 ms and true from
            // 4,600,000 ms.
            return clock.elapsedRealtime() - lastTimeMillis >= 3600000;
        }
    }

    public final void markNow() {
        lastTimeMillis = clock.elapsedRealtime();
    }
}
