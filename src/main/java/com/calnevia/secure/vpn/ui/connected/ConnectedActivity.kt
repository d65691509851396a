/*
 * Shows the details of the profile passed in the launching intent (its server's name, flag and
 * delay), with a banner ad below, and a close button and a done button that both leave the screen
 * with a fade-out. onCreate must set binding before the other steps, since each of them reads it.
 */
package com.calnevia.secure.vpn.ui.connected

import android.os.Bundle
import android.view.View
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import ads.AdCallback
import ads.AdLoader
import ads.BannerAd
import intents.ProfileIntentReader
import connection.RegionHelper
import state.AppStateHolder
import databinding.ConnectedBinding

class ConnectedActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ConnectedBinding
    private var adView: BannerAd? = null

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
    }

    /**
     * When the loader returns null, no ad is requested. Otherwise the banner is kept in adView
     * before load() is called, so that onAdLoaded can find its view and place it in the container.
     */
    fun loadConnectedAd() {
        AdLoader.loadAd(this, "connected_dialog", object : AdCallback() {
            override fun onAdLoaded() {
                adView?.view?.let {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.addView(adView?.view)
                    binding.adContainer.visibility = View.VISIBLE
                }
            }
        })?.also {
            adView = it.second
            // The margin is four times the ad start/end margin dimension; for example, a 4 px
            // dimension gives 16 px.
            adView?.margin = resources.getDimensionPixelSize(R.dimen.ad_start_end_margin) * 4
            it.second.load()
        }
    }

    /**
     * Nothing is shown when the intent carries no readable profile. Otherwise, the server is
     * looked up by the profile's address.
     */
    fun showProfileInfo() {
        ProfileIntentReader.readProfile(intent)?.also { profile ->
            AppStateHolder.instance()
                .serverRepository
                .getServerByAddr(profile.addr)
                .also { node ->
                    binding.profileName.text = node.name
                    RegionHelper.loadFlag(applicationContext, node.flag, binding.profileIcon)
                    binding.pingText.text = "${node.delay} ms"
                }
        }
    }

    /**
     * Passing 0 as the enter animation means the screen that comes back into view appears without
     * one.
     */
    override fun onClick(v: View) {
        finish()
        overridePendingTransition(0, R.anim.splash_activity_alpha_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConnectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showProfileInfo()
        bindClickListeners()
        loadConnectedAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
    }
}
