// Test hook of the Google Mobile Ads stand-in (play-services-ads is not served by Maven Central).
// Only tests call it: nothing in the app or in a start command may. Without it every AppOpenAd.load
// answers "no fill".
package com.google.android.gms.ads.appopen;

public final class TestAppOpenAds {

    private static boolean fill;
    private static AppOpenAd.FilledAppOpenAd onScreen;

    private TestAppOpenAds() {
    }

    /** With true, every following AppOpenAd.load (with an ad unit id) loads an ad; false: no fill. */
    public static synchronized void setFill(boolean fill) {
        TestAppOpenAds.fill = fill;
    }

    /**
     * Closes the app-open ad on screen, as a user would: its callback gets
     * onAdDismissedFullScreenContent on the main thread. False when no ad is on screen.
     */
    public static boolean dismissShownAd() {
        AppOpenAd.FilledAppOpenAd ad;
        synchronized (TestAppOpenAds.class) {
            ad = onScreen;
            onScreen = null;
        }
        if (ad == null) {
            return false;
        }
        ad.dismiss();
        return true;
    }

    /** No fill and no ad on screen again. */
    public static synchronized void reset() {
        fill = false;
        onScreen = null;
    }

    static synchronized boolean hasFill() {
        return fill;
    }

    static synchronized void onScreen(AppOpenAd.FilledAppOpenAd ad) {
        onScreen = ad;
    }
}
