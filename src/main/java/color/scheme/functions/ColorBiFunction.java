/*
 * BiFunction that binds a function and a DynamicScheme at construction. apply casts both arguments
 * to Double and passes all four values to DynamicColor.OooO0oO, returning its result.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class ColorBiFunction implements BiFunction {
    public final Function function;
    public final DynamicScheme scheme;

    public ColorBiFunction(Function function, DynamicScheme dynamicScheme) {
        this.function = function;
        this.scheme = dynamicScheme;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // An argument that is not a Double throws ClassCastException here; null passes the cast
        // and reaches OooO0oO.
        return DynamicColor.OooO0oO(this.function, this.scheme, (Double) obj, (Double) obj2);
    }
}
