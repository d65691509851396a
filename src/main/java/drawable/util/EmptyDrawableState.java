/*
 * Constant state for EmptyDrawable: newDrawable always hands back the shared instance, and no
 * configuration changes are reported.
 */
package drawable.util;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zae;

public final class EmptyDrawableState extends Drawable.ConstantState {

    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    public EmptyDrawableState(zae marker) {
    }
}
