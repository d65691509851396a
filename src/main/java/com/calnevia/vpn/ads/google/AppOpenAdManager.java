package com.calnevia.vpn.ads.google;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import config.ConfigLoader;

/**
 * Loads and shows app open ads.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {


    public AppOpenAd appOpenAd = null;
    public boolean loading = false;
    public boolean showing = false;

    /*** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
    public long loadTime = 0;
    public String adUnitId;

    public Activity currentActivity;

    /*** Utility method to check if ad was loaded less than n hours ago. */
    private boolean wasLoadedWithin(long nHours) {
        // Example: wasLoadedWithin(4) allows 4 × 3,600,000 = 14,400,000 ms. While loadTime is
        // still 0 the difference is the full epoch time, so the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * nHours));
    }

    /*** Check if ad exists and can be shown. */
    private boolean isAdAvailable() {
        // An ad older than four hours counts as missing. It stays referenced until the next
        // successful load replaces it.
        return appOpenAd != null && wasLoadedWithin(4);
    }

    private void showAdIfAvailable(final Activity activity) {
        if (activity != null) {
            // The close callback is empty here, so nothing follows the ad.
            showAd(activity, new AdCloseCallback() {
                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    public interface AdCloseCallback {
        void onAdClosed();
    }

    /*** Request an ad. */
    public final void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (loading) {
            return;
        }

        // The loading flag is cleared in both load callbacks, so a failed request does not block
        // later ones.
        if (!isAdAvailable()) {
            loading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd openAd) {
                    // appOpenAd here belongs to AppOpenAdManager class.
                    appOpenAd = openAd;
                    loading = false;
                    loadTime = (new Date()).getTime();
                    ConfigLoader.Companion.log("onAdLoaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loading = false;
                    ConfigLoader.Companion.log("onAdFailedToLoad: " + loadAdError.getMessage());
                }
            });
        }
    }

    /*** Show the ad if one isn't already showing. */
    public final void showAd(@NonNull final Activity activity, AdCloseCallback callback) {
        // If the app open ad is already showing, do not show the ad again.
        if (showing) {
            ConfigLoader.Companion.log("The app open ad is already showing.");
            return;
        }
        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            ConfigLoader.Companion.log("The app open ad is not ready yet.");
            // With no ad ready, the caller is released at once instead of waiting, and a load
            // starts for a later show.
            callback.onAdClosed();
            loadAd(activity);
            return;
        }
        ConfigLoader.Companion.log("Will show ad.");
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            /*** Called when full screen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                AppOpenAdManager.this.appOpenAd = null;
                // Dismissal and failure both clear the ad and the showing flag before the callback
                // runs, so the callback can call showAd again without being refused.
                showing = false;
                ConfigLoader.Companion.log("onAdDismissedFullScreenContent.");
                callback.onAdClosed();
                loadAd(activity);
            }

            /*** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Set the reference to null so isAdAvailable() returns false.
                AppOpenAdManager.this.appOpenAd = null;
                showing = false;
                ConfigLoader.Companion.log("onAdFailedToShowFullScreenContent: " + adError.getMessage());
                callback.onAdClosed();
                loadAd(activity);
            }

            /*** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                ConfigLoader.Companion.log("onAdShowedFullScreenContent.");
            }
        });
        // This is set before show(), so any showAd call while the ad is on screen returns early.
        // Only the content callbacks reset it.
        showing = true;
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // This holds the most recently started or resumed activity, which is the target when
        // onStateChanged(ON_START) shows an ad.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // This is cleared when any activity is destroyed, not only the current one, so a later
        // show may find null until another activity starts.
        currentActivity = null;
    }

    /*** LifecycleObserver method: shows the ad, if one isn't already showing, when the app comes to the foreground. */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // With a null activity nothing is shown and no load is requested.
            showAdIfAvailable(currentActivity);
        }
    }
}
