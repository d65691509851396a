/*
 * Restores a view's default centered pivot through View.resetPivot, which needs API level 28.
 */
package div.view.animation;

import android.view.View;

public abstract class PivotUtil {
    public static void resetPivot(View view) {
        view.resetPivot();
    }
}
