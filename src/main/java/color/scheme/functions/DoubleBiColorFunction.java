/*
 * BiFunction holding one double set at construction. apply casts both arguments to Double and
 * returns DynamicColor.OooOOO of the stored value and those two.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.BiFunction;

public final class DoubleBiColorFunction implements BiFunction {
    public final double value;

    public DoubleBiColorFunction(double d) {
        this.value = d;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DynamicColor.OooOOO(this.value, (Double) obj, (Double) obj2);
    }
}
