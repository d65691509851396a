/*
 * Per-thread value that starts as the Long 0 when each thread first reads it.
 */
package dynamite.loader;

public final class LongThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return Long.valueOf(0L);
    }
}
