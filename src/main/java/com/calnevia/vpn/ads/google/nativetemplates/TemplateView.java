/*
 * Custom view that inflates a native ad layout into itself, caches its child views and binds a
 * NativeAd's fields to them. The layout comes from the gnt_template_type attribute and defaults to
 * the medium template. Every constructor reaches initFromAttributes, which inflates the layout and
 * then calls findViews. onFinishInflate runs findViews again for XML use. setNativeAd relies on
 * those cached views, because it registers them with the NativeAdView before handing it the ad.
 */
package com.calnevia.vpn.ads.google.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.fast.free.secure.unblock.vpn.R;

import styles.TemplateStyle;

/**
 * Class that displays either a medium or a small template for showing an
 * {@link NativeAd}.
 */
public class TemplateView extends FrameLayout {

    /**
     * Layout resource id of the inflated template; getTemplateTypeName compares it against the two
     * known layouts.
     */
    public int templateType;

    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    public TextView headlineView;
    public TextView storeView;
    public TextView bodyView;
    public RatingBar starRatingBar;
    public Button callToActionView;
    public ImageView iconView;
    public MediaView mediaView;
    public ConstraintLayout backgroundView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // Both default style arguments are 0, so only values from the XML tag and the theme are
        // read.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        try {
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            attributes.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the template's views as children of this FrameLayout,
        // which findViews then searches.
        inflater.inflate(templateType, this);
        findViews();
    }

    /**
     * Destroys the current native ad, if any.
     */
    public void destroyAd() {
        // No-op when no ad has been set.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public String getTemplateTypeName() {
        if (templateType == R.layout.gnt_medium_template_view) {
            return "medium_template";
        } else if (templateType == R.layout.gnt_small_template_view) {
            return "small_template";
        }
        // Any other layout id, such as a custom template, yields an empty name.
        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Repeats the lookup done in the constructor, so the cached references point at the views
        // present after XML inflation.
        findViews();
    }

    public final void findViews() {
        nativeAdView = findViewById(R.id.native_ad_view);
        headlineView = findViewById(R.id.primary);
        storeView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        starRatingBar = findViewById(R.id.rating_bar);
        // The bar only displays a rating, so disabling it keeps touches from changing the value.
        // The template must contain rating_bar because the result is used here.
        starRatingBar.setEnabled(false);
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        backgroundView = findViewById(R.id.background);
    }

    /**
     * This method does not destroy the original ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        // The field is overwritten, so a later destroyAd acts only on this ad.
        this.nativeAd = nativeAd;

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setMediaView(mediaView);
        storeView.setVisibility(View.VISIBLE);

        String secondaryText;

        // Store set with advertiser empty shows the store. An advertiser shows even when a store
        // is also set. If both are empty, the text stays blank.
        if (hasStoreWithoutAdvertiser(nativeAd)) {
            secondaryText = store;
            nativeAdView.setStoreView(storeView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            secondaryText = advertiser;
            nativeAdView.setAdvertiserView(storeView);
        } else {
            // Leave the secondary text empty.
            secondaryText = "";
        }

        headlineView.setText(headline);
        callToActionView.setText(cta);

        // Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            // A positive rating takes the secondary slot, so 4.5 shows four and a half stars and
            // hides the text. A null or 0 rating shows secondaryText instead.
            storeView.setVisibility(View.GONE);
            starRatingBar.setVisibility(View.VISIBLE);
            starRatingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(starRatingBar);
        } else {
            storeView.setText(secondaryText);
            storeView.setVisibility(View.VISIBLE);
            starRatingBar.setVisibility(View.GONE);
        }

        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Only the body view is null-checked, so a template may leave it out, and its text and
        // registration are then skipped.
        if (bodyView != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
        }

        // This method tells the Google Mobile Ads SDK that you have finished
        // populating your native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so any store text with a null or empty
     * advertiser returns true.
     */
    public final boolean hasStoreWithoutAdvertiser(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Styling is not supported; this always throws.
     */
    public void setStyles(TemplateStyle styles) {
        notImplemented();
    }

    public final void notImplemented() {
        throw new NullPointerException();
    }

}
