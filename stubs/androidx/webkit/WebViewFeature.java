// Stand-in for androidx.webkit's WebViewFeature (androidx.webkit:webkit), which Maven Central does
// not serve here. It answers as androidx.webkit does on a WebView whose provider lacks the feature:
// no feature is supported, so callers skip the feature's call.
package androidx.webkit;

public final class WebViewFeature {

    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    /** False for every feature: the stand-in has no WebView provider that supports androidx.webkit. */
    public static boolean isFeatureSupported(String feature) {
        return false;
    }
}
