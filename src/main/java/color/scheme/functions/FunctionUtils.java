/*
 * Calls function.apply(o) and returns the result unchanged.
 */
package color.scheme.functions;

import java.util.function.Function;

public abstract class FunctionUtils {

    public static Object applyFunction(Function function, Object o) {
        return function.apply(o);
    }
}
