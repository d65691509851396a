/*
 * Function holding one double set at construction. apply casts its argument to Double and returns
 * DynamicColor.OooO of the stored value and that argument.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.Function;

public final class ToneColorFunction implements Function {
    public final double value;

    public ToneColorFunction(double d) {
        this.value = d;
    }

    @Override
    public final Object apply(Object obj) {
        return DynamicColor.OooO(this.value, (Double) obj);
    }
}
