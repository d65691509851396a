package com.calnevia.vpn.ads.yandex.nativetemplates;

import com.fast.free.secure.unblock.vpn.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.yandex.mobile.ads.nativeads.Rating;

/**
 * This class shows rating.
 */
public class RatingView extends AppCompatRatingBar implements Rating {

    public RatingView(Context context) {
        // Both short constructors pass R.attr.ratingBarStyle rather than 0, so a bar made in code or
        // from XML keeps the rating bar look.
        super(context, null, R.attr.ratingBarStyle);
    }

    public RatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
    }

    public RatingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
