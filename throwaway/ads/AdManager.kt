package ads

import adconfig.AdPlacement
import android.app.Activity
import android.view.View

/** THROWAWAY stand-in of the lead's ads facade: no placement is configured. */
object AdManager {
    fun loadAd(activity: Activity, name: String, callback: AdCallback, preload: Boolean = false): Pair<AdPlacement, AdHolder>? = null
}

class AdHolder {
    var view: View? = null
        private set
    var margin: Int = 0
    fun load() {}
    fun destroy() {}
}

typealias AdLoader = AdManager
typealias BannerAd = AdHolder
