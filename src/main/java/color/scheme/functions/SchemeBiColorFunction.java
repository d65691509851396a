/*
 * BiFunction that binds two functions and a DynamicScheme at construction. apply casts both
 * arguments to Double and calls DynamicColor.OooO0o0 with function, scheme, secondFunction, then
 * the two Doubles in the order received.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class SchemeBiColorFunction implements BiFunction {
    public final Function function;
    public final DynamicScheme scheme;
    /**
     * Goes third in the OooO0o0 call, after the scheme, so it must not be swapped with function.
     */
    public final Function secondFunction;

    public SchemeBiColorFunction(Function function, DynamicScheme dynamicScheme, Function function2) {
        this.function = function;
        this.scheme = dynamicScheme;
        this.secondFunction = function2;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DynamicColor.OooO0o0(this.function, this.scheme, this.secondFunction, (Double) obj, (Double) obj2);
    }
}
