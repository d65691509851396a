/*
 * Shows a consent screen that must be accepted before the app's main screen opens. setupTermsText
 * builds one paragraph from a formatted string and turns the two inserted labels into underlined,
 * coloured links. Each link is a ClickableSpan that opens WebViewActivity with "title" and "url"
 * extras. Decline closes the screen and logs "close". Accept stores the accepted flag, opens
 * MainActivity and logs "accept". onCreate must inflate binding before the two setup calls,
 * because both read it.
 */
package com.calnevia.secure.vpn

import analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import com.calnevia.secure.vpn.ui.web.WebViewActivity
import databinding.GdprActivityBinding
import state.AppStateHolder

class GdprActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: GdprActivityBinding

    /**
     * Finds each label with indexOf, which returns its first match, and lays three spans over the
     * same range. Example: if desc is "Read Terms and Privacy" and the label is "Terms",
     * termsStart is 5 and termsEnd is 10, so the spans cover characters 5 to 9.
     */
    private fun setupTermsText() {
        val termsOfUse = getString(R.string.setting_team_of_use)
        val privacyPolicy = getString(R.string.setting_privacy_policy)
        val desc = String.format(getString(R.string.gdpr_for_more_info), termsOfUse, privacyPolicy)

        val termsStart = desc.indexOf(termsOfUse)
        // An end of 0 marks a label missing from desc, and the guard below then skips its spans.
        val termsEnd = if (termsStart >= 0) termsStart + termsOfUse.length else 0

        val privacyStart = desc.indexOf(privacyPolicy)
        val privacyEnd = if (privacyStart >= 0) privacyStart + privacyPolicy.length else 0

        // The newline is added after the offsets are found. Text only grows at the end, so the
        // offsets still point at the labels.
        val span = SpannableString(desc + "\n")
        // setSpan throws for a range outside the text. Any such exception is only printed, and the
        // text is still shown, with whatever spans were already set.
        try {
            if (termsStart >= 0 && termsEnd > 0) {
                span.setSpan(UnderlineSpan(), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(WebTermsSpan(this), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(getColor(R.color.blue_500)), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (privacyStart >= 0 && privacyEnd > 0) {
                span.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(PrivacyPolicySpan(this), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(getColor(R.color.blue_500)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without LinkMovementMethod, taps are not sent to the ClickableSpan onClick handlers.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()
        binding.policyText.isClickable = true
        binding.policyText.text = span
    }

    private fun setupClickListeners() {
        binding.declineButton.setOnClickListener(this)
        binding.acceptButton.setOnClickListener(this)
    }

    private fun declineAndExit() {
        // No flag is stored here, so SplashActivity will route back to this screen on the next
        // launch.
        finish()
        EventTracker.logEvent(applicationContext, "close")
    }

    /**
     * Matches the tapped view by equality with the two bound buttons. Any other view does nothing.
     */
    override fun onClick(v: View?) {
        if (v == binding.declineButton) {
            declineAndExit()
        } else if (v == binding.acceptButton) {
            // The flag is saved before leaving. SplashActivity reads it through isGdprAccepted to
            // skip this screen later.
            AppStateHolder.getInstance().getPreferences().setGdprAccepted(true)
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
            // Called after finish: no enter animation, and this screen fades out.
            overridePendingTransition(0, R.anim.splash_activity_alpha_out)
            EventTracker.logEvent(applicationContext, "accept")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ✅ 使用 ViewBinding
        binding = GdprActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupTermsText()
        setupClickListeners()
    }

    /**
     * Holds the activity so a tap can start WebViewActivity from it with the terms title and
     * address.
     */
    class WebTermsSpan(private val activity: GdprActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", activity.getString(R.string.setting_team_of_use))
            intent.putExtra("url", "https://www.app-site.example/vpn_terms_of_use.html")
            activity.startActivity(intent)
        }
    }

    /**
     * Works the same as WebTermsSpan, but with the privacy policy title and address.
     */
    class PrivacyPolicySpan(private val activity: GdprActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", activity.getString(R.string.setting_privacy_policy))
            intent.putExtra("url", "https://www.app-site.example/vpn_privacy_policy.html")
            activity.startActivity(intent)
        }
    }
}
