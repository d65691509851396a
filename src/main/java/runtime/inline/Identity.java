package runtime.inline;

/**
 * Both methods return their argument unchanged, without copying or checking it.
 */
public abstract class Identity {
    /** Returns the argument. */
    public static final Object identity(Object value) {
        return value;
    }

    /** Returns the argument. */
    public static final Object passThrough(Object value) {
        return value;
    }
}
