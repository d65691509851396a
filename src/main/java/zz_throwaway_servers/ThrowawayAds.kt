// THROWAWAY (servers helper): only to compile-check the server list; the lead writes the ads facade.
package ads

import android.app.Activity
import android.view.View

open class AdCallback {
    open fun onAdLoaded() {}
    open fun onAdFailed(error: Int, msg: String) {}
    open fun onAdDismissed() {}
}

open class BannerAd {
    open val view: View? = null
    open fun load() {}
    open fun show() {}
    open fun destroy() {}
    open fun isLoaded(): Boolean = false
}

object AdLoader {
    var answer: ((Activity, String, AdCallback) -> Pair<Any, Any>?)? = null

    fun loadAd(activity: Activity, placement: String, callback: AdCallback): Pair<Any, Any>? =
        answer?.invoke(activity, placement, callback)
}
