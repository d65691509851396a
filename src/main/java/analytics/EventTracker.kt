/*
 * Gates every event on a ready flag that init sets only after FBAnalytics is set up with the
 * device id and the identity's uuid, so events sent before init are lost.
 */
package analytics

import android.content.Context
import com.android.billingclient.api.Purchase
import com.calnevia.commontools.analytics.FBAnalytics
import com.calnevia.commontools.utils.PhoneInfo
import com.calnevia.secure.vpn.dataprovider.DataProvider

/** The app's events, sent through FBAnalytics once init has run; earlier events are dropped. */
object EventTracker {
    /**
     * Volatile so a logger on another thread sees init's write.
     */
    @Volatile
    private var ready = false

    fun init(context: Context) {
        FBAnalytics.init(context, PhoneInfo.instance.deviceId, DataProvider.getInstance().identity.uuid)
        ready = true
    }

    fun logEvent(context: Context, name: String) {
        if (ready) FBAnalytics.logEventWithString(name)
    }

    fun logMenuClick(context: Context, label: String) {
        if (ready) FBAnalytics.logEventWithString("menu_click", label)
    }

    fun subPurchase(purchase: Purchase) {
        // A purchase of several products is logged as one comma-joined string.
        if (ready) FBAnalytics.logEventWithString("sub_purchase", purchase.products.joinToString(","))
    }
}
