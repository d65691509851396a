// Stand-in for Google Mobile Ads' AdRequest (play-services-ads), which Maven Central does not
// serve: an ad request with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
