/*
 * Function bound to one DynamicScheme. apply casts its argument to DynamicColor and returns
 * DynamicColor.OooO0O0 of the scheme and that color, passing the scheme first.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final DynamicScheme scheme;

    public DynamicColorFunction(DynamicScheme dynamicScheme) {
        this.scheme = dynamicScheme;
    }

    @Override
    public final Object apply(Object obj) {
        return DynamicColor.OooO0O0(this.scheme, (DynamicColor) obj);
    }
}
