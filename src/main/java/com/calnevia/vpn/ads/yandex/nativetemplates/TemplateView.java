/*
 * Inflates a fixed native-ad layout into this frame, stores its child views in public fields, and
 * later hands those views to a native ad for filling. Every constructor ends in the three-argument
 * one, which calls super, inflates the layout and then looks up the views, so the fields are set
 * before any caller can reach them. setNativeAd keeps the ad, builds a binder that maps each ad
 * asset to one of the stored views, and asks the ad to bind itself. Exceptions from building or
 * binding are printed and not rethrown.
 */
package com.calnevia.vpn.ads.yandex.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import com.fast.free.secure.unblock.vpn.R;

/**
 * This class represents a complete native template.
 */
public class TemplateView extends FrameLayout {

    /**
     * bindViews fills these fields. findViewById returns null for an id the layout does not
     * contain, so a field can be null.
     */
    public TextView            ageView;
    public TextView            bodyView;
    public TextView            titleView;
    public TextView            domainView;
    public TextView            sponsoredView;
    /**
     * This is null until setNativeAd runs, then holds the last ad passed in.
     */
    public NativeAd            nativeAd;
    public RatingView          ratingView;
    public Button              ctaView;
    public ImageView           iconView;
    public NativeAdView        nativeAdView;
    public MediaView           mediaView;
    public AppCompatImageView  feedbackView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attributeSet) {
        // A defStyle of 0 means no default style attribute is taken from the theme.
        this(context, attributeSet, 0);
    }

    public TemplateView(
            Context context,
            AttributeSet attributeSet,
            int defStyle) {
        super(context, attributeSet, defStyle);
        inflateLayout(context, attributeSet);
    }

    public void onTemplateReady() {
    }

    /**
     * This is final, so the call from the constructor cannot run subclass code before the subclass
     * has initialised its own fields.
     */
    public final void inflateLayout(Context context, AttributeSet attributeSet) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as root attaches the inflated views under this frame. bindViews can only
        // find them after this step.
        inflater.inflate(R.layout.yandex_medium_template_view, this);

        bindViews();

    }

    public final void bindViews() {
        nativeAdView = findViewById(R.id.native_ad_view);
        titleView = findViewById(R.id.primary);
        domainView = findViewById(R.id.secondary);
        bodyView = findViewById(R.id.body);
        ratingView = findViewById(R.id.rating_bar);
        // A disabled rating bar only shows the rating, so the user cannot change the stars. The
        // layout must contain R.id.rating_bar or this line throws.
        ratingView.setEnabled(false);
        ctaView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        sponsoredView = findViewById(R.id.sponsored);
        ageView = findViewById(R.id.age);
        feedbackView = findViewById(R.id.feedback);

    }

    public void setNativeAd(NativeAd nativeAd) {
        try {
            this.nativeAd = nativeAd;
            // nativeAdView is the container for the binder. Each setter assigns one asset slot to
            // the matching field, so the fields must already be set by bindViews.
            final NativeAdViewBinder binder = new NativeAdViewBinder.Builder(nativeAdView)
                    .setAgeView(ageView)
                    .setBodyView(bodyView)
                    .setCallToActionView(ctaView)
                    .setDomainView(domainView)
                    .setFeedbackView(feedbackView)
                    .setIconView(iconView)
                    .setMediaView(mediaView)
                    .setRatingView(ratingView)
                    .setSponsoredView(sponsoredView)
                    .setTitleView(titleView)
                    .build();

            // nativeAd was assigned above, so if binding throws, the field still holds the new ad
            // but the views stay unfilled.
            this.nativeAd.bindNativeAd(binder);
        } catch (Exception ex) {
            // The caller gets no signal that binding failed.
            ex.printStackTrace();
        }

    }
}
