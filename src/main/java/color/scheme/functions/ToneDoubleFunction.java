/*
 * Casts its argument to Double and returns DynamicColor.OooOOO0 of it; it holds no state.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.Function;

public final class ToneDoubleFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return DynamicColor.OooOOO0((Double) obj);
    }
}
