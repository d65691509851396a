/*
 * Function holding three functions fixed at construction. On apply it passes them, in constructor
 * order, together with the argument cast to DynamicScheme, to DynamicColor.OooOO0O.
 */
package color.scheme.functions;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class CompositeColorFunction implements Function {
    public final Function firstFunction;
    public final Function secondFunction;
    public final Function thirdFunction;

    public CompositeColorFunction(Function function, Function function2, Function function3) {
        this.firstFunction = function;
        this.secondFunction = function2;
        this.thirdFunction = function3;
    }

    @Override
    public final Object apply(Object obj) {
        // Order matters: first, second and third go to OooOO0O in that position, so swapping
        // constructor arguments changes the result.
        return DynamicColor.OooOO0O(this.firstFunction, this.secondFunction, this.thirdFunction, (DynamicScheme) obj);
    }
}
