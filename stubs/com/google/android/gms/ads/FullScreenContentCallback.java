// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads), which Maven Central
// does not serve: what happens to a full-screen ad once shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
