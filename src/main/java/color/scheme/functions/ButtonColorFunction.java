/*
 * Function that hands the stored function and its argument, cast to DynamicScheme, to
 * DynamicColor.OooO0o and returns the result.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class ButtonColorFunction implements Function {
    /**
     * Set once at construction and forwarded unchanged on every apply call.
     */
    public final java.util.function.Function function;

    public ButtonColorFunction(java.util.function.Function function2) {
        this.function = function2;
    }

    @Override
    public final Object apply(Object obj) {
        return DynamicColor.OooO0o(this.function, (DynamicScheme) obj);
    }
}
