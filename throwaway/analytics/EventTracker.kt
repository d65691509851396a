package analytics

import com.android.billingclient.api.Purchase

/** THROWAWAY stand-in of the lead's EventTracker. */
object EventTracker {
    fun subPurchase(purchase: Purchase) {}
}
