/*
 * Sets the given Path on the given Outline through Outline.setPath and returns nothing.
 */
package ui.mask.shape;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineUtils {

    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
