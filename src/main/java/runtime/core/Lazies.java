package runtime.core;

/**
 * Both methods forward to LazyFactory, which is also this class's ancestor through LazyBase.
 */
public abstract class Lazies extends LazyBase {

    /**
     * Creates a lazy value that uses the given mode.
     */
    public static  Lazy createLazy(LazyMode mode, functions.Initializer initializer) {
        return LazyFactory.createLazy(mode, initializer);
    }

    /**
     * Creates a lazy value without a mode.
     */
    public static  Lazy createUnsafeLazy(functions.Initializer initializer) {
        return LazyFactory.createUnsafeLazy(initializer);
    }
}
