/*
 * Function bound to one DynamicColor. apply casts its argument to DynamicScheme and returns
 * DynamicColor.OooO00o of that color and scheme, color first.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class ColorSchemeFunction implements Function {
    public final DynamicColor color;

    public ColorSchemeFunction(DynamicColor dynamicColor) {
        this.color = dynamicColor;
    }

    @Override
    public final Object apply(Object obj) {
        return DynamicColor.OooO00o(this.color, (DynamicScheme) obj);
    }
}
