/*
 * Adapts MaterialDynamicColors.o000OoOO to a Function. apply casts its argument to DynamicScheme,
 * so any other type throws ClassCastException, and returns the result unchanged.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class OnSurfaceColorFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.o000OoOO((DynamicScheme) obj);
    }
}
