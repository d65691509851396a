/*
 * Shows the user's account state: whether billing reports a subscription, an expiry time worked
 * out from the first purchase, a stored password, and buttons for subscribing or managing the
 * subscription. The screen is rebuilt from billing data on every resume, so coming back from the
 * subscribe screen or the store page shows the current state. A manage click reads the purchase
 * list again instead of reusing what the last refresh saw.
 */
package com.calnevia.secure.vpn.ui.user

import app.utils.ComponentInitializer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.calnevia.secure.vpn.billing.BillingManager as ModuleInitializer
import com.android.billingclient.api.Purchase
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.ActivityAccountBinding
import java.util.Calendar

class AccountActivity : BaseActivity() {

    /**
     * Billing singleton, read on every refresh and on every manage click.
     */
    private val billing = ModuleInitializer.instance

    /**
     * Assigned in onCreate, which runs before onResume, so refreshAccountState finds it set.
     */
    lateinit var binding: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
    }

    override fun onResume() {
        super.onResume()
        refreshAccountState()
    }

    private fun initToolbar() {
        // The title view id comes from another library's R class, not this app's.
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.menu_account)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener { onBackClick(it) }
    }

    /**
     * Runs on each resume. Listeners set here replace the ones from the previous call. The local
     * purchase stays null when the user is not subscribed or has no purchases, and then the expiry
     * text is left as it was.
     */
    fun refreshAccountState() {
        val subscribed = billing.isSubscribed()
        var purchase: Purchase? = null

        if (subscribed) {
            binding.accountTypeText.setText(R.string.vip_account)
            binding.manageButton.visibility = View.VISIBLE
            binding.subscribeButton.visibility = View.GONE
            binding.expirySection.visibility = View.VISIBLE

            val purchases = billing.getPurchases()
            if (!purchases.isNullOrEmpty()) {
                // Only the first purchase is used for the expiry.
                purchase = purchases[0]
            }
        } else {
            binding.accountTypeText.setText(R.string.free_account)
            binding.manageButton.visibility = View.GONE
            binding.subscribeButton.visibility = View.VISIBLE
            binding.expirySection.visibility = View.GONE
        }

        binding.passwordField.setText(ComponentInitializer.instance.getPassword())
        binding.passwordField.setOnClickListener { togglePasswordVisibility(it) }

        if (purchase != null) {
            val products = purchase.products
            // A purchase with no products gives an empty sku, which matches neither period and
            // takes the 0L branch.
            val sku = if (products.isNotEmpty()) products[0] else ""
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = purchase.purchaseTime

            // Expiry is derived from the billing period encoded in the product id
            val expiryMillis = when {
                sku.contains("365days") -> {
                    calendar.add(Calendar.YEAR, 1)
                    calendar.timeInMillis
                }
                sku.contains("30days") -> {
                    calendar.add(Calendar.MONTH, 1)
                    calendar.timeInMillis
                }
                else -> 0L
            }

            // Shows date, year and time in the device's locale format.
            val formatted = DateUtils.formatDateTime(
                applicationContext,
                expiryMillis,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
            )
            binding.expiryText.text = formatted
        }

        binding.manageButton.setOnClickListener { onManageClick(it) }
        binding.subscribeButton.setOnClickListener { onSubscribeClick(it) }
    }

    fun onSubscribeClick(view: View) {
        startActivity(Intent(this, SubscribeActivity::class.java))
    }

    fun onManageClick(view: View) {
        // Does nothing when billing returns null or an empty list, so openSubscriptionManagement
        // is never passed null from here.
        val purchases = billing.getPurchases()
        if (!purchases.isNullOrEmpty()) {
            openSubscriptionManagement(purchases[0])
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun togglePasswordVisibility(view: View) {
        // Only this exact combination counts as hidden. Any other input type, including one set by
        // the layout, switches to hidden first.
        val hidden = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordField.inputType =
            if (binding.passwordField.inputType == hidden) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else hidden
    }

    fun openSubscriptionManagement(purchase: Purchase?) {
        // The sku and package query parameters point the store at this app's subscription. A null
        // purchase opens the general subscriptions page.
        val url = if (purchase != null) {
            val products = purchase.products
            val sku = if (products.isNotEmpty()) products[0] else ""
            String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", sku, packageName)
        } else {
            "https://play.google.com/store/account/subscriptions"
        }
        // If no app can handle the view intent, the exception is printed and the click has no
        // effect.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
