/*
 * Calls biFunction.apply(t, u) and returns its result; raw types let any arguments through.
 */
package color.scheme.functions;

import java.util.function.BiFunction;

public abstract class BiFunctionUtils {

    public static Object applyBiFunction(BiFunction biFunction, Object t, Object u) {
        return biFunction.apply(t, u);
    }
}
