package app.location;

/** A step that runs once the call before it has completed. */
public interface ActionCallback {
    /**
     * It carries no result and no error, so a failure cannot be reported through it.
     */
    void onComplete();
}
