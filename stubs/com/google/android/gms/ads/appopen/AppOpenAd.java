// Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads), which Maven Central does not serve.
// load answers "no fill" (onAdFailedToLoad with LoadAdError "No fill.") unless a test's own call
// (TestAppOpenAds.setFill) sets a fill; a filled ad can be shown once and stays on screen until the
// test dismisses it (TestAppOpenAds.dismissShownAd). Callbacks arrive on the main thread.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        if (context == null || request == null || callback == null) {
            throw new IllegalArgumentException("context, request and callback must not be null");
        }
        if (adUnitId == null || adUnitId.isEmpty()) {
            LoadAdError error = new LoadAdError("Missing ad unit id.");
            MAIN.post(() -> callback.onAdFailedToLoad(error));
            return;
        }
        if (TestAppOpenAds.hasFill()) {
            AppOpenAd ad = new FilledAppOpenAd(adUnitId);
            MAIN.post(() -> callback.onAdLoaded(ad));
        } else {
            LoadAdError error = new LoadAdError("No fill.");
            MAIN.post(() -> callback.onAdFailedToLoad(error));
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    /** The ad a fill gives: it can be shown once and stays on screen until dismissed. */
    static final class FilledAppOpenAd extends AppOpenAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;
        private boolean shown;

        FilledAppOpenAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            FullScreenContentCallback cb = callback;
            if (shown) {
                AdError error = new AdError("The ad has already been shown.");
                if (cb != null) {
                    MAIN.post(() -> cb.onAdFailedToShowFullScreenContent(error));
                }
                return;
            }
            if (activity == null || activity.isFinishing()) {
                AdError error = new AdError("No activity to show the ad in.");
                if (cb != null) {
                    MAIN.post(() -> cb.onAdFailedToShowFullScreenContent(error));
                }
                return;
            }
            shown = true;
            // Nothing is drawn here: unlike the SDK, which covers the activity with the ad, this
            // only records the ad as on screen.
            TestAppOpenAds.onScreen(this);
            if (cb != null) {
                MAIN.post(cb::onAdShowedFullScreenContent);
            }
        }

        void dismiss() {
            FullScreenContentCallback cb = callback;
            if (cb != null) {
                MAIN.post(cb::onAdDismissedFullScreenContent);
            }
        }

        @Override
        public String toString() {
            return "AppOpenAd(" + adUnitId + ")";
        }
    }
}
