// Stand-in for Google Mobile Ads' NativeAd (play-services-ads), which Maven Central does not serve:
// the assets of one native ad. Nothing in the stand-in loads native ads (there is no fill); a test
// that wants one subclasses this.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getStore();

    public abstract String getAdvertiser();

    /** The app's rating in stars, or null when there is none. */
    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract void destroy();
}
