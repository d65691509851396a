/*
 * Keeps one Play Billing connection per process and tracks whether the user holds an active
 * subscription. init builds the client and starts connecting. Each successful setup reloads the
 * owned subscriptions into an in-memory list, a persisted flag and the global premium status.
 * Failed setups and disconnects retry a few times with growing delays. New purchases arrive
 * through the update listener, are acknowledged, and are reported to registered listeners. The
 * premium queries all answer from the in-memory list while connected, and otherwise from the
 * persisted flag.
 */
package com.calnevia.secure.vpn.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import app.utils.MainThreadHandler
import com.calnevia.secure.vpn.dataprovider.DataProvider
import premium.PremiumStatus
import settings.AppSettings

class BillingManager {
    private lateinit var billingClient: BillingClient
    private lateinit var context: Context
    private var retryCount = 0
    private val maxRetries = 3
    /**
     * Guards against starting a second connection while one is pending.
     */
    private var connecting = false

    // -1 until the first setup result has been received
    private var responseCode = -1
    /**
     * Resolved on first use, so DataProvider must be ready by the first purchase check.
     */
    private val purchaseCache: AppSettings by lazy { DataProvider.getInstance().appSettings }
    private val purchaseList: MutableList<Purchase> = ArrayList()
    private val purchaseListeners: MutableList<(responseCode: Int, purchase: Purchase) -> Unit> =
        ArrayList()

    /**
     * While a connection attempt is pending, a further call starts nothing, and its runnable is
     * dropped rather than queued. If init has not run, the lateinit access throws and the
     * exception is only printed.
     */
    private fun runWhenConnected(runnable: Runnable? = null) {
        try {
            if (billingClient.isReady) {
                runnable?.run()
            } else {
                if (!connecting) {
                    connecting = true
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            connecting = false
                            startConnection(billingResult, runnable)
                        }

                        override fun onBillingServiceDisconnected() {
                            connecting = false
                            resetConnection()
                        }
                    })
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * On OK the retry counter is reset, a subscription query is started, and the runnable runs at
     * once without waiting for that query's result. Any other code leads to a delayed reconnect,
     * which carries no runnable.
     */
    private fun startConnection(billingResult: BillingResult, runnable: Runnable?) {
        try {
            responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                retryCount = 0
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("subs")
                        .build()
                ) { billingResult: BillingResult, list: List<Purchase> ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        try {
                            // Pending purchases are excluded. For example, one PENDING and one
                            // PURCHASED entry leave one entry in the list and set premium to true.
                            // An all-pending list sets premium to false.
                            val purchased = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                            // The store's answer replaces what an earlier connection found.
                            purchaseList.clear()
                            if (purchased.isNotEmpty()) {
                                purchaseList.addAll(purchased)
                                purchaseCache.setPurchased(true)
                                PremiumStatus.getInstance().setPremium(true)
                            } else {
                                purchaseCache.setPurchased(false)
                                PremiumStatus.getInstance().setPremium(false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                runnable?.run()
            } else {
                scheduleReconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetConnection() {
        responseCode = -1
        scheduleReconnect()
    }

    // Reconnects with a delay that grows by one second per attempt
    private fun scheduleReconnect() {
        // retryCount goes from 0 up to 4, giving at most four attempts after 1, 2, 3 and 4
        // seconds. It returns to 0 only after a successful setup.
        if (retryCount <= maxRetries) {
            if (!billingClient.isReady) {
                retryCount++
                MainThreadHandler.postDelayed({ runWhenConnected() }, (1000 * retryCount).toLong())
            }
        }
    }

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, list: List<Purchase>? ->
            handlePurchases(
                billingResult,
                list
            )
        }

    private fun handlePurchases(billingResult: BillingResult, list: List<Purchase>?) {
        try {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (purchase in list) {
                    // Already acknowledged purchases are skipped here, so they neither reach
                    // purchaseList nor notify listeners through this path.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                                .build()
                        billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams
                        ) { billingResult: BillingResult ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                purchaseList.add(purchase)
                                purchaseCache.setPurchased(true)
                                PremiumStatus.getInstance().setPremium(true)
                            }
                            // Listeners hear the result of the acknowledgement, whether it
                            // succeeded or failed.
                            notifyListeners(billingResult.responseCode, purchase)
                        }
                    }
                }
            } else {
                billingResult.responseCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyListeners(responseCode: Int, purchase: Purchase) {
        // Listeners are called in the order they were added.
        for (listener in purchaseListeners) {
            listener(responseCode, purchase)
        }
    }

    fun init(context: Context) {
        this.context = context
        billingClient =
            BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        runWhenConnected()
    }

    fun hasActivePurchase(): Boolean {
        // The isInitialized check lets this run before init, in which case it falls back to the
        // persisted flag.
        return if (::billingClient.isInitialized && billingClient.isReady) {
            if (purchaseList.isNotEmpty()) {
                true
            } else {
                purchaseCache.isPurchased()
            }
        } else {
            return purchaseCache.isPurchased()
        }
    }

    /**
     * This calls the client directly without waiting for a connection, so init must have run
     * first. The listener gets the returned list whatever the result code, and the result itself
     * is not passed on.
     */
    fun queryProductDetails(productIds: List<String>, listener: (mutableList: List<ProductDetails>) -> Unit) {
        val builder = QueryProductDetailsParams.newBuilder()
        val list: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        for (id in productIds) {
            val productQuery =
                QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            list.add(productQuery)
        }
        builder.setProductList(list)
        billingClient.queryProductDetailsAsync(
            builder.build()
        ) { responseCode: BillingResult, mutableList: MutableList<ProductDetails> ->
            listener(mutableList)
        }
    }

    fun launchPurchase(activity: Activity, productDetails: ProductDetails) {
        // The readiness check is repeated because the runnable may run from the setup callback.
        runWhenConnected {
            if (billingClient.isReady) {
                try {
                    var offerId = ""
                    val offers = productDetails.subscriptionOfferDetails
                    if (!offers.isNullOrEmpty()) {
                        // Only the token of the first listed offer is used.
                        offerId = offers[0].offerToken
                    }
                    val productDetailsParams =
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                            .setOfferToken(offerId)
                            .build()
                    val productDetailsParamsList = listOf(productDetailsParams)
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                    billingClient.launchBillingFlow(activity, flowParams)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    fun getPurchases(): List<Purchase>? =
        if (hasActivePurchase()) {
            // This returns the live internal list, which can be empty when the premium answer came
            // from the persisted flag.
            purchaseList
        } else {
            null
        }

    /**
     * isVip, isPremium, isSubscribed and specialServers all give the same answer as
     * hasActivePurchase.
     */
    fun isVip(): Boolean = hasActivePurchase()

    fun isPremium(): Boolean = hasActivePurchase()

    fun isSubscribed(): Boolean = hasActivePurchase()

    /** Whether the special (premium) servers may be used. */
    val specialServers: Boolean
        get() = hasActivePurchase()

    /**
     * This is an alias of runWhenConnected, and it drops the runnable in the same cases.
     */
    fun runWhenReady(runnable: Runnable) = runWhenConnected(runnable)

    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) = launchPurchase(activity, productDetails)

    fun addPurchaseListener(listener: (responseCode: Int, purchase: Purchase) -> Unit) {
        purchaseListeners.add(listener)
    }

    fun removePurchaseListener(listener: (responseCode: Int, purchase: Purchase) -> Unit) {
        // Removal works only with the same function object that was added.
        purchaseListeners.remove(listener)
    }

    companion object {
        /**
         * One shared instance is created lazily on first access.
         */
        private val lazyInstance: Lazy<BillingManager> = lazy { BillingManager() }

        /**
         * Without this rename, the property getter and getInstance() would both compile to
         * getInstance on the JVM and clash.
         */
        @get:JvmName("instanceValue")
        val instance: BillingManager
            get() = lazyInstance.value

        fun getInstance(): BillingManager {
            return lazyInstance.value
        }

        /**
         * This does not create a new object; it returns the shared instance.
         */
        fun newInstance(): BillingManager = getInstance()
    }
}
