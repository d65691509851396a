/*
 * Shows the secure-test screen, whose toolbar back icon closes it. It also requests a "security"
 * banner ad, which is shown once loaded unless the screen is paused, and is destroyed along with
 * the screen.
 */
package com.calnevia.secure.vpn.ui.security

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import ads.AdCallback
import ads.AdLoader
import ads.BannerAd
import databinding.SecurityBinding

class SecurityActivity : BaseActivity() {
    private var adView: BannerAd? = null
    private val adListener: AdCallback = object : AdCallback() {
        override fun onAdLoaded() {
            if (paused.not()) adView?.show()
        }
    }

    private lateinit var binding: SecurityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        loadSecurityAd()
    }

    private fun setupToolbar() {
        // The title view is found by an id from the com.chad.library resources, not from the app's
        // own resources.
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.network_tools_secure_test)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back).setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        closeScreen(view)
    }

    private fun closeScreen(view: View) {
        finish()
    }


   /**
    * Any earlier ad is destroyed and dropped first, so calling this again leaves only one live ad.
    * When the loader returns null, adView stays null.
    */
   fun loadSecurityAd(){
        adView?.destroy()
        adView = null
        AdLoader.loadAd(this, "security",adListener)?.also {
            it.second.load()
            adView = it.second

        }
    }

    private fun destroyAd() {
        adView?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAd()
    }
}
