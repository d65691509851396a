// Stand-in for Yandex Mobile Ads' NativeAdViewBinder (com.yandex.android:mobileads), which Maven
// Central does not serve: which view of a NativeAdView shows which asset of a native ad.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Gathers, through its Builder, the views of a NativeAdView that each asset of a native ad goes
 * in. Only the NativeAdView is required, and the Builder throws IllegalArgumentException on null.
 * Each other view may stay null. The rating view must be both a View and a Rating. The binder
 * keeps the views in final fields and offers no method to read them back.
 */
public final class NativeAdViewBinder {

    private final NativeAdView nativeAdView;
    private final TextView ageView;
    private final TextView bodyView;
    private final TextView callToActionView;
    private final TextView domainView;
    private final TextView sponsoredView;
    private final TextView titleView;
    private final ImageView feedbackView;
    private final ImageView iconView;
    private final MediaView mediaView;
    private final View ratingView;

    private NativeAdViewBinder(Builder b) {
        nativeAdView = b.nativeAdView;
        ageView = b.ageView;
        bodyView = b.bodyView;
        callToActionView = b.callToActionView;
        domainView = b.domainView;
        sponsoredView = b.sponsoredView;
        titleView = b.titleView;
        feedbackView = b.feedbackView;
        iconView = b.iconView;
        mediaView = b.mediaView;
        ratingView = b.ratingView;
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private TextView ageView;
        private TextView bodyView;
        private TextView callToActionView;
        private TextView domainView;
        private TextView sponsoredView;
        private TextView titleView;
        private ImageView feedbackView;
        private ImageView iconView;
        private MediaView mediaView;
        private View ratingView;

        public Builder(NativeAdView nativeAdView) {
            if (nativeAdView == null) {
                throw new IllegalArgumentException("A NativeAdView is required");
            }
            this.nativeAdView = nativeAdView;
        }

        public Builder setAgeView(TextView view) {
            ageView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            bodyView = view;
            return this;
        }

        public Builder setCallToActionView(TextView view) {
            callToActionView = view;
            return this;
        }

        public Builder setDomainView(TextView view) {
            domainView = view;
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            sponsoredView = view;
            return this;
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public Builder setFeedbackView(ImageView view) {
            feedbackView = view;
            return this;
        }

        public Builder setIconView(ImageView view) {
            iconView = view;
            return this;
        }

        public Builder setMediaView(MediaView view) {
            mediaView = view;
            return this;
        }

        public <T extends View & Rating> Builder setRatingView(T view) {
            ratingView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
