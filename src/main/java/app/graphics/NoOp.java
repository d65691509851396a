package app.graphics;

public abstract class NoOp {
    /**
     * Has no body, so calling it has no side effects.
     */
    public static void doNothing() {
    }
}
