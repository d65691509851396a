package ads

import adconfig.AdPlacement
import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** One placement's ad: loads it through the ads SDK, shows it, and tells the callback. */
class AdHolder(
    private val activity: Activity,
    private val placement: AdPlacement,
    private val callback: AdCallback,
) {
    private var ad: AppOpenAd? = null
    private var loading = false
    private var destroyed = false

    /** A banner's view once it has loaded; full-screen ads have none. */
    var view: View? = null
        private set

    /** Space that a screen keeps around the banner. */
    var margin: Int = 0

    fun load() {
        // A second load does nothing while one is running or an ad is waiting, and nothing loads
        // after destroy.
        if (loading || ad != null || destroyed) return
        loading = true
        AppOpenAd.load(activity, placement.unitId, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(loaded: AppOpenAd) {
                    loading = false
                    // An ad that arrives after destroy is dropped without a callback.
                    if (destroyed) return
                    ad = loaded
                    callback.onAdLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    loading = false
                    if (!destroyed) callback.onAdFailed(ERROR_CODE, error.message)
                }
            })
    }

    fun show() {
        val loaded = ad ?: return
        // The ad is cleared before it is shown, so each loaded ad shows at most once; another show
        // needs a new load.
        ad = null
        loaded.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = callback.onAdDismissed()

            override fun onAdFailedToShowFullScreenContent(error: AdError) =
                callback.onAdFailed(ERROR_CODE, error.message)
        })
        loaded.show(activity)
    }

    fun destroy() {
        // This stops the callbacks of a pending load. A show that has already started still
        // reports dismissal or failure.
        destroyed = true
        ad = null
        view = null
    }

    fun isLoaded(): Boolean = ad != null

    fun isLoading(): Boolean = loading

    fun waitSeconds(): Int = placement.waitSeconds()

    fun adView(): View? = view

    private companion object {
        // The ads SDK reports a message only; the screens read none of the codes.
        const val ERROR_CODE = 0
    }
}

typealias BannerAd = AdHolder
