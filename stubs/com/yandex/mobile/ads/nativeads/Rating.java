// Stand-in for Yandex Mobile Ads' Rating (com.yandex.android:mobileads), which Maven Central does not
// serve: a view that shows an ad's rating (the app's RatingView, a RatingBar, provides both).
package com.yandex.mobile.ads.nativeads;

public interface Rating {
    void setRating(float rating);

    float getRating();
}
