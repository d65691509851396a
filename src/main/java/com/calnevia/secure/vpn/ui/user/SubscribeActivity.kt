/*
 * Shows the subscription plans, loads their store details once billing is ready, and starts a
 * purchase for the chosen plan. onCreate inflates the binding, preselects monthly or yearly from
 * the cached default product id, queues the product query and then wires click and purchase
 * listeners. The query result is posted to the main thread, where bindProductDetails sorts
 * products into monthly, yearly and trial fields and fills in prices. startPurchase later reads
 * those fields. A purchase callback with an OK code shows a welcome dialog that closes the screen.
 */
package com.calnevia.secure.vpn.ui.user

import analytics.EventTracker
import android.os.Bundle
import android.view.View
import com.calnevia.secure.vpn.billing.BillingManager
import billing.ProductUnavailableNotice
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.SubscribeBinding
import com.afollestad.materialdialogs.MaterialDialog
import state.AppStateHolder
import app.utils.MainThreadHandler

class SubscribeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SubscribeBinding
    /**
     * This activity's own billing instance; purchaseListener is registered on it in setupListeners
     * and removed in onDestroy.
     */
    private val billingManager = BillingManager.newInstance()
    /**
     * Supplies both the default product id used by selectPlan and the id list queried in
     * loadProductDetails.
     */
    private val subscriptionCache = AppStateHolder.getInstance().globalDataCache.purchaseConfig

    private var productDetails: List<ProductDetails>? = null
    /**
     * These three stay null until bindProductDetails runs, so an early tap ends in the unavailable
     * notice rather than a billing flow.
     */
    private var monthlyDetail: ProductDetails? = null
    private var yearlyDetail: ProductDetails? = null
    private var trialDetail: ProductDetails? = null

    /**
     * The first argument is a billing response code: only OK shows the welcome dialog, but every
     * callback is tracked.
     */
    private val purchaseListener: (Int, Purchase) -> Unit = { billingResult, purchase ->
        if (billingResult == BillingClient.BillingResponseCode.OK) postUiUpdate()
        EventTracker.subPurchase(purchase)
    }

    /**
     * Any exception is printed and swallowed, so the plan views may be left partly filled.
     */
    private fun bindProductDetails(details: List<ProductDetails>?) {
        try {
            productDetails = details
            if (details != null) {
                for (i in details) {
                    // An id with both "30days" and "free_trial" becomes the trial, ids matching
                    // neither substring are ignored, and a later match overwrites an earlier one
                    // of the same kind.
                    if (i.productId.contains("30days")) {
                        if (i.productId.contains("free_trial")) trialDetail = i
                        else monthlyDetail = i
                    } else if (i.productId.contains("365days")) {
                        yearlyDetail = i
                    }
                }

                // The monthly block must run before the yearly one, because the saving figure
                // reads monthlyMicros.
                var monthlyMicros = 0L
                monthlyDetail?.let {
                    binding.plans.tvMonthlyName.text = it.name
                    val offerList = it.subscriptionOfferDetails
                    if (!offerList.isNullOrEmpty()) {
                        // Only the first offer and its first pricing phase are read for the
                        // displayed price.
                        val phaseList = offerList[0].pricingPhases.pricingPhaseList
                        if (!phaseList.isNullOrEmpty()) {
                            binding.plans.tvMonthlyPrice.text = phaseList[0].formattedPrice + "/" + getString(R.string.unit_month)
                            monthlyMicros = phaseList[0].priceAmountMicros
                        }
                    }
                }

                yearlyDetail?.let {
                    binding.plans.tvYearlyName.text = it.name
                    val offerList = it.subscriptionOfferDetails
                    if (!offerList.isNullOrEmpty()) {
                        val phaseList = offerList[0].pricingPhases.pricingPhaseList
                        if (!phaseList.isNullOrEmpty()) {
                            // Example: monthlyMicros = 9,990,000 and yearlyMicros = 59,990,000
                            // give yearlyMicros/12 = 4,999,166, so savedPercent =
                            // 499,083,400 / 9,990,000 = 49 after integer truncation.
                            val yearlyMicros = phaseList[0].priceAmountMicros
                            binding.plans.tvYearlyPrice.text = phaseList[0].formattedPrice + "/" + getString(R.string.unit_year)
                            // Percentage saved by the yearly plan against twelve monthly payments;
                            // without a monthly price there is nothing to compare.
                            if (monthlyMicros > 0) {
                                val savedPercent = (monthlyMicros.minus(yearlyMicros / 12) * 100) / monthlyMicros
                                binding.plans.tvYearlySave.visibility = View.VISIBLE
                                binding.plans.tvYearlySave.text = String.format(
                                    getString(R.string.des_price_save),
                                    "$savedPercent%"
                                )
                            }
                        }
                    }
                }

                trialDetail?.let {
                    binding.plans.layoutFreeTrial.visibility = View.VISIBLE
                    binding.tvFreeTrial.visibility = View.VISIBLE
                    it.subscriptionOfferDetails?.let { offer ->
                        val phases = offer[0].pricingPhases.pricingPhaseList
                        var price = ""
                        // The paid phase after the trial gives the price shown
                        for (i in phases) {
                            // Later paid phases overwrite earlier ones, so the last nonzero phase
                            // wins; if every phase is free the price stays empty.
                            if (i.priceAmountMicros > 0) {
                                price = i.formattedPrice
                            }
                        }
                        binding.tvFreeTrial.text = String.format(getString(R.string.label_free_trial), 7, price)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks yearly, then monthly, then trial, and takes the first that is both selected and
     * loaded. If the selected plan has no details yet, the unavailable notice is shown.
     */
    fun startPurchase() {
        val detail = when {
            binding.plans.layoutYearly.isSelected && yearlyDetail != null -> yearlyDetail
            binding.plans.layoutMonthly.isSelected && monthlyDetail != null -> monthlyDetail
            binding.plans.layoutFreeTrial.isSelected && trialDetail != null -> trialDetail
            else -> null
        }
        detail?.let { billingManager.launchBillingFlow(this@SubscribeActivity, it) }
            ?: ProductUnavailableNotice.onProductUnavailable(this@SubscribeActivity)
    }

    fun queryProducts() {
        // Loading is deferred until the billing manager reports it is ready.
        billingManager.runWhenReady { loadProductDetails() }
    }

    /**
     * A default id containing "30days" selects monthly, anything else selects yearly; the trial is
     * never preselected.
     */
    fun selectPlan() {
        val defaultProductId = subscriptionCache.getDefaultProductId()
        if (defaultProductId.contains("30days")) {
            binding.plans.layoutMonthly.isSelected = true
            binding.plans.layoutYearly.isSelected = false
        } else {
            binding.plans.layoutMonthly.isSelected = false
            binding.plans.layoutYearly.isSelected = true
        }
    }

    fun postUiUpdate() {
        // The purchase callback may arrive off the main thread, so the dialog is shown on the UI
        // thread.
        runOnUiThread { showWelcomeDialog() }
    }

    private fun setupListeners() {
        binding.btnSubscribe.setOnClickListener(this)
        binding.plans.layoutMonthly.setOnClickListener(this)
        binding.plans.layoutYearly.setOnClickListener(this)
        binding.plans.layoutFreeTrial.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
        billingManager.addPurchaseListener(purchaseListener)
    }

    /**
     * A plan tap makes that plan the only selection and immediately starts a purchase. The
     * subscribe button keeps the current selection. Close finishes without purchasing, and unknown
     * views do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnSubscribe -> { }
            binding.plans.layoutMonthly -> {
                binding.plans.layoutMonthly.isSelected = true
                binding.plans.layoutYearly.isSelected = false
                binding.plans.layoutFreeTrial.isSelected = false
            }
            binding.plans.layoutYearly -> {
                binding.plans.layoutYearly.isSelected = true
                binding.plans.layoutMonthly.isSelected = false
                binding.plans.layoutFreeTrial.isSelected = false
            }
            binding.plans.layoutFreeTrial -> {
                binding.plans.layoutFreeTrial.isSelected = true
                binding.plans.layoutYearly.isSelected = false
                binding.plans.layoutMonthly.isSelected = false
            }
            binding.btnClose -> {
                finish()
                return
            }
            else -> return
        }
        startPurchase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before selectPlan and setupListeners, which both touch its views.
        binding = SubscribeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectPlan()
        queryProducts()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener keeps the billing manager from calling back into a destroyed
        // activity.
        billingManager.removePurchaseListener(purchaseListener)
    }

    private fun loadProductDetails() {
        // With no product ids nothing is queried, and every plan stays unloaded.
        subscriptionCache.getProductIds()?.let {
            billingManager.queryProductDetails(it) { list ->
                MainThreadHandler.post { bindProductDetails(list) }
            }
        }
    }

    private fun showWelcomeDialog() {
        try {
            // A finishing activity gets no dialog, and any exception from showing it is ignored.
            if (!isFinishing) {
                MaterialDialog(this).apply {
                    title(R.string.vip_welcome_enjoy)
                    message(R.string.label_become_vip)
                    // The dialog cannot be cancelled, so confirming is the only way out, and
                    // confirming also closes this screen.
                    positiveButton(R.string.confirm) { finish() }
                    cancelable(false)
                    cancelOnTouchOutside(false)
                }.show()
            }
        } catch (e: Exception) {
        }
    }
}
