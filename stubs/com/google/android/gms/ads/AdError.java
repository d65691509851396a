// Stand-in for Google Mobile Ads' AdError (play-services-ads), which Maven Central does not serve:
// why an ad failed to load or to show.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Holds only a message, unlike the SDK's AdError, which also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + message + ")";
    }
}
