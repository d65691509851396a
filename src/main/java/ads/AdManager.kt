package ads

import adconfig.AdPlacement
import android.app.Activity
import com.calnevia.secure.vpn.billing.BillingManager

/** The screens' way to an ad placement. */
object AdManager {
    /**
     * The placement and a holder for its ad, or null when the ad config has no such placement or
     * the user is VIP. The caller loads the holder; a preload (made ahead of use) is served like any other.
     */
    fun loadAd(
        activity: Activity,
        name: String,
        callback: AdCallback,
        preload: Boolean = false,
    ): Pair<AdPlacement, AdHolder>? {
        // VIP is checked first, so a VIP user gets null even for a known placement.
        if (BillingManager.getInstance().isVip()) return null
        val placement = AdConfigRepository.getInstance().findPlacement(name) ?: return null
        // Every call makes a new holder that has not started loading.
        return Pair(placement, AdHolder(activity, placement, callback))
    }
}

typealias AdLoader = AdManager
