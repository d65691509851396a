/*
 * CornerSizeUnaryOperator that passes each CornerSize to MaskableFrameLayout.OooO00o and returns
 * the CornerSize it gives back. It keeps no state between calls.
 */
package ui.mask.shape;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CornerSizeOperator implements ShapeAppearanceModel.CornerSizeUnaryOperator {
    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.OooO00o(cornerSize);
    }
}
