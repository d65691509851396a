package appset.client;

/**
 * Exception for app set failures.
 */
public final class AppSetException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public AppSetException(String message) {
        super(message);
    }
}
