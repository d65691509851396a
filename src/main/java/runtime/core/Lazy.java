package runtime.core;

/**
 * Represents a value with lazy initialization.
 */
public interface Lazy {

    /**
     * Gets the lazily initialized value of the current Lazy instance.
     */
    public Object getValue();

    /**
     * Returns `true` if a value for this Lazy instance has already been initialized, and `false` otherwise.
     */
    public boolean isInitialized();
}
