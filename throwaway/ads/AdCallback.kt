package ads

/** What a screen hears of one ad placement's load and show. */
open class AdCallback {
    open fun onAdLoaded() {}

    open fun onAdFailed(errCode: Int, message: String) {}

    open fun onAdDismissed() {}
}
