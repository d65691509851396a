package runtime.core;

/**
 * Abstract holder for static factories; it cannot be instantiated directly.
 */
public abstract class Tuples {
    /**
     * Creates a pair of the two given values.
     */
    public static final ValuePair pair(final Object first, final Object second) {
        return new ValuePair(first, second);
    }
}
