// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads), which Maven Central does not
// serve: why an ad failed to load. The stand-in's loads answer "No fill." unless a test sets a fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
