// Stand-in for androidx.webkit's WebSettingsCompat (androidx.webkit:webkit), which Maven Central does
// not serve here. As androidx.webkit does for a feature the WebView lacks (WebViewFeature answers
// false for all), a call throws UnsupportedOperationException; callers check the feature first.
package androidx.webkit;

import android.webkit.WebSettings;

public final class WebSettingsCompat {

    private WebSettingsCompat() {
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            throw new UnsupportedOperationException(
                    "This WebView does not support " + WebViewFeature.ALGORITHMIC_DARKENING);
        }
    }
}
