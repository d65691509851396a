package com.calnevia.secure.vpn.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** THROWAWAY stand-in of the lead's BillingManager: unpaid, no plans, billing unavailable. */
class BillingManager {
    private val purchaseList: MutableList<Purchase> = ArrayList()
    private val purchaseListeners: MutableList<(Int, Purchase) -> Unit> = ArrayList()

    fun hasActivePurchase(): Boolean = purchaseList.isNotEmpty()
    fun isSubscribed(): Boolean = hasActivePurchase()
    fun isVip(): Boolean = hasActivePurchase()
    fun getPurchases(): List<Purchase>? = if (hasActivePurchase()) purchaseList else null
    fun runWhenReady(runnable: Runnable) = runnable.run()
    fun queryProductDetails(productIds: List<String>, listener: (List<ProductDetails>) -> Unit) = listener(emptyList())
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {}
    fun addPurchaseListener(listener: (Int, Purchase) -> Unit) { purchaseListeners.add(listener) }
    fun removePurchaseListener(listener: (Int, Purchase) -> Unit) { purchaseListeners.remove(listener) }

    companion object {
        private val lazyInstance = lazy { BillingManager() }

        @get:JvmName("instanceValue")
        val instance: BillingManager
            get() = lazyInstance.value

        fun getInstance(): BillingManager = lazyInstance.value
        fun newInstance(): BillingManager = getInstance()
    }
}
