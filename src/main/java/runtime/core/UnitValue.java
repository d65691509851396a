package runtime.core;

/**
 * Shared value whose string form is "kotlin.Unit".
 */
public final class UnitValue {

    /**
     * equals is not overridden, so UnitValue objects compare by identity.
     */
    public static final UnitValue instance = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
