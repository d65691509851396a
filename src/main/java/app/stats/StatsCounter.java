/*
 * Holds a public int count, starting at zero, that callers read and change directly.
 */
package app.stats;

public final class StatsCounter {
    public int count = 0;

    public StatsCounter(StatsTracker statsTracker) {
    }
}
