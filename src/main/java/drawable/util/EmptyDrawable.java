/*
 * Drawable that paints nothing and reports itself fully transparent; alpha and color filter calls
 * are accepted and ignored. One shared instance and one shared constant state live in static
 * fields.
 */
package drawable.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class EmptyDrawable extends Drawable {
    public static final EmptyDrawable instance = new EmptyDrawable();
    /**
     * Its newDrawable returns the shared instance, so copying through this state never creates a
     * second object.
     */
    public static final EmptyDrawableState constantState = new EmptyDrawableState(null);

    public static EmptyDrawable getInstance() {
        return instance;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    public final void draw(Canvas canvas) {
    }

    @Override
    public final ConstantState getConstantState() {
        return constantState;
    }
}
