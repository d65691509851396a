/*
 * Holds an eagerly created shared instance and a static method with an empty body.
 */
package runtime.inline;

public final class NoOp {

    public static final NoOp instance = new NoOp();

    /** Does nothing. */
    public static final void noop() {}
}
