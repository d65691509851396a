/*
 * CanvasOperation bound to one MaskableFrameLayout at construction. run hands that layout and the
 * given Canvas, layout first, to MaskableFrameLayout.OooO0O0 and returns nothing.
 */
package ui.mask.shape;

import android.graphics.Canvas;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;

public final class MaskCanvasOperation implements CanvasCompat.CanvasOperation {
    public final MaskableFrameLayout layout;

    public MaskCanvasOperation(MaskableFrameLayout maskableFrameLayout) {
        this.layout = maskableFrameLayout;
    }

    @Override
    public final void run(Canvas canvas) {
        MaskableFrameLayout.OooO0O0(this.layout, canvas);
    }
}
