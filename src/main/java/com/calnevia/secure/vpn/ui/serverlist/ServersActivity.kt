package com.calnevia.secure.vpn.ui.serverlist

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResultContract
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.secure.vpn.ui.user.SubscribeActivity
import com.calnevia.secure.vpn.ui.base.BaseActivity
import app.utils.MainThreadHandler
import ads.AdCallback
import ads.AdLoader
import ads.BannerAd
import databinding.TabsBinding
import connection.RegionHelper
import com.calnevia.secure.vpn.ui.serverlist.group.GroupServerFragment
import servertasks.RefreshTask
import servertasks.ServersResultCallback
import servertasks.ShowAdTask
import com.calnevia.secure.vpn.ui.serverlist.normal.NormalServerFragment
import com.calnevia.secure.vpn.ui.serverlist.special.SpecialServerFragment
import java.util.ArrayList

/**
 * The static accessors below expose private state to the nested classes, which hold only an
 * activity reference.
 */
class ServersActivity : BaseActivity() {

    private lateinit var binding: TabsBinding
    lateinit var tabTitles: ArrayList<String>
    private var adView: BannerAd? = null
    private var interstitialAd: BannerAd? = null
    private var firstLoad = true

    /**
     * A premium region chosen by an unpaid user, kept while the subscribe screen is open.
     */
    private var pendingRegion: VpnGroup.Region? = null

    /**
     * The current list is refreshed whether the ad loads or fails, so it never waits on the ad.
     */
    private val profileAdCallback = object : AdCallback() {
        override fun onAdLoaded() {
            refreshCurrentFragment(this@ServersActivity)
            if (paused.not()) adViewOf(this@ServersActivity)?.show()
        }

        override fun onAdFailed(error: Int, msg: String) {
            refreshCurrentFragment(this@ServersActivity)
        }
    }

    /**
     * Each task is a single instance, so the same Runnable that was scheduled can later be removed
     * from the handler.
     */
    private val refreshTask: Runnable = RefreshTask(this@ServersActivity)

    private val showAdTask: Runnable = ShowAdTask(this@ServersActivity)

    /**
     * On failure or dismissal the screen always finishes, so a back press never leaves the user
     * stuck on this screen.
     */
    private val serversAdCallback = object : AdCallback() {
        override fun onAdFailed(error: Int, msg: String) {
            finish()
        }

        override fun onAdLoaded() {
            // Cancels the pending show task so it cannot run a second time after the ad is shown.
            MainThreadHandler.removeCallbacks(showAdTaskOf(this@ServersActivity))
            if (paused.not()) {
                interstitialAdOf(this@ServersActivity)?.show()
            }
        }

        override fun onAdDismissed() {
            refreshCurrentFragment(this@ServersActivity)
            finish()
        }

    }

    /**
     * Enabled from construction, so every back press goes through the interstitial path.
     */
    private val leaveBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AdLoader.loadAd(this@ServersActivity, "leave_profile_list", serversAdCallbackOf(this@ServersActivity))?.also {
                assignInterstitialAd(this@ServersActivity, it.second)
                interstitialAdOf(this@ServersActivity)?.load()

                // Waits for the ad no longer than the delay the loader hands back
                scheduleTask(this@ServersActivity, it.first.delay(), showAdTaskOf(this@ServersActivity))

                // Skips the finish() below; the ad callback finishes the screen instead.
                return
            }
            // No ad came back from the loader, so the screen is left at once.
            finish()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * result API requires.
     */
    private val profileResultLauncher = registerForActivityResult(
        StartForResultContract(), ServersResultCallback(this)
    )

    companion object {

        @JvmStatic
        fun dispatchBackClick(activity: ServersActivity, view: View) {
            handleBackClick(activity, view)
        }

        @JvmStatic
        fun dispatchRefreshTask(activity: ServersActivity) {
            runRefreshTask(activity)
        }

        @JvmStatic
        fun dispatchActionClick(activity: ServersActivity, view: View) {
            handleActionClick(activity, view)
        }

        @JvmStatic
        fun dispatchShowAdTask(activity: ServersActivity) {
            runShowAdTask(activity)
        }

        @JvmStatic
        fun dispatchSwipeRefresh(activity: ServersActivity) {
            handleSwipeRefresh(activity)
        }

        @JvmStatic
        fun dispatchTabConfiguration(activity: ServersActivity, tab: TabLayout.Tab, position: Int) {
            configureTab(activity, tab, position)
        }

        @JvmStatic
        fun bindingOf(activity: ServersActivity): TabsBinding = activity.binding

        @JvmStatic
        fun adViewOf(activity: ServersActivity): BannerAd? = activity.adView

        @JvmStatic
        fun hasTabs(activity: ServersActivity): Boolean = activity.shouldShowTabs()

        @JvmStatic
        fun serversAdCallbackOf(activity: ServersActivity): AdCallback = activity.serversAdCallback

        @JvmStatic
        fun interstitialAdOf(activity: ServersActivity): BannerAd? = activity.interstitialAd

        @JvmStatic
        fun showAdTaskOf(activity: ServersActivity): Runnable = activity.showAdTask

        @JvmStatic
        fun tabTitlesOf(activity: ServersActivity): ArrayList<String> = activity.tabTitles

        /**
         * The first page lists the regions of the server groups when the server data has groups,
         * and the servers by country otherwise.
         */
        @JvmStatic
        fun useServerListFragment(activity: ServersActivity): Boolean {
            return DataProvider.getInstance().vpnServerProvider.groups.isNotEmpty()
        }

        /**
         * Reloads the page on screen from the server data. Pages whose view is not there yet are
         * skipped; the error is only logged.
         */
        @JvmStatic
        fun refreshCurrentFragment(activity: ServersActivity) {
            try {
                val position = bindingOf(activity).viewPager.currentItem
                val fragment = activity.supportFragmentManager.findFragmentByTag("f$position")
                if (fragment is GroupServerFragment) {
                    fragment.reload()
                } else if (fragment is NormalServerFragment) {
                    fragment.reload()
                } else if (fragment is SpecialServerFragment) {
                    fragment.reloadServers()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun scheduleTask(activity: ServersActivity, delay: Int, task: Runnable) {
            activity.postDelayedTask(delay, task)
        }

        @JvmStatic
        fun assignInterstitialAd(activity: ServersActivity, ad: BannerAd) {
            activity.interstitialAd = ad
        }

        @JvmStatic
        fun runRefreshTask(activity: ServersActivity) {
            refreshCurrentFragment(activity)
        }

        @JvmStatic
        fun dispatchActivityResult(activity: ServersActivity, result: ActivityResult) {
            handleActivityResult(activity, result)
        }

        /**
         * The wait for the leave ad is over: a loaded ad is shown (its callback finishes the
         * screen), otherwise the screen is left at once.
         */
        @JvmStatic
        fun runShowAdTask(activity: ServersActivity) {
            val ad = interstitialAdOf(activity)
            if (ad != null && ad.isLoaded() && activity.paused.not()) {
                ad.show()
            } else {
                activity.finish()
            }
        }

        /**
         * The toolbar's back button takes the same way as the system back: through the leave ad.
         */
        @JvmStatic
        fun handleBackClick(activity: ServersActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /**
         * Fetches the server data again; RefreshFragmentCallback then stops the spinner and
         * reloads the page on screen.
         */
        @JvmStatic
        fun handleSwipeRefresh(activity: ServersActivity) {
            DataProvider.getInstance().serverConfig.updateServersData(true, RefreshFragmentCallback(activity))
        }

        @JvmStatic
        fun configureTab(activity: ServersActivity, tab: TabLayout.Tab, position: Int) {
            tab.text = tabTitlesOf(activity)[position]
        }

        /**
         * The toolbar's done button closes the screen without a choice.
         */
        @JvmStatic
        fun handleActionClick(activity: ServersActivity, view: View) {
            activity.finish()
        }

        /**
         * Back from the subscribe screen: once the user has paid, the premium region chosen before
         * is returned; otherwise the list stays open.
         */
        @JvmStatic
        fun handleActivityResult(activity: ServersActivity, result: ActivityResult) {
            val region = activity.pendingRegion
            activity.pendingRegion = null
            if (region != null && BillingManager.getInstance().hasActivePurchase()) {
                activity.selectRegion(region)
            }
        }

        /**
         * The region a chosen server stands for, so that every page returns the same type: the
         * auto region (type 2, the caller picks from the pool) for the auto row, otherwise a region
         * holding just that server (type 1 for a VIP server).
         */
        @JvmStatic
        fun regionOf(server: VpnServer): VpnGroup.Region {
            return if (server.pickForUser) {
                VpnGroup.Region(server.flag, server.country, server.area, 2, emptyList())
            } else {
                VpnGroup.Region(server.flag, server.country, server.area, if (server.vip) 1 else 0, listOf(server.id))
            }
        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, leaveBackCallback)
    }

    private fun setupRefreshLayout() {
        binding.swipeRefresh.setOnRefreshListener { dispatchSwipeRefresh(this) }
    }

    fun shouldShowTabs(): Boolean = tabTitles.size > 1

    /**
     * Requests the list's banner; profileAdCallback reloads the page and shows it.
     */
    fun loadProfileAd() {
        AdLoader.loadAd(this, "profile_list", profileAdCallback)?.also {
            adView = it.second
            loadBannerAd()
        }
    }

    /**
     * The delay is in seconds.
     */
    fun postDelayedTask(delay: Int, task: Runnable) {
        MainThreadHandler.postDelayed(task, delay * 1000L)
    }

    fun setupTabs() {
        binding.viewPager.adapter = TabsAdapter(this)
        binding.tabLayout.visibility = if (shouldShowTabs()) View.VISIBLE else View.GONE
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            dispatchTabConfiguration(this, tab, position)
        }.attach()
    }

    fun setupToolbar() {
        binding.title.setText(R.string.servers_title)
        binding.back.setOnClickListener { dispatchBackClick(this, it) }
        binding.done.setOnClickListener { dispatchActionClick(this, it) }
    }

    /**
     * Returns the region to the caller (RESULT_OK, under RegionHelper.regionExtraKey()). A premium
     * region chosen by an unpaid user opens the subscribe screen instead.
     */
    fun selectRegion(region: VpnGroup.Region) {
        if (region.isVIP && BillingManager.getInstance().hasActivePurchase().not()) {
            pendingRegion = region
            profileResultLauncher.launch(Intent(this, SubscribeActivity::class.java))
            return
        }
        val resultIntent = Intent()
        resultIntent.putExtra(RegionHelper.regionExtraKey(), region)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    fun selectServer(server: VpnServer) {
        selectRegion(regionOf(server))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        registerBackCallback()
        loadProfileAd()
        observeNodes()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHandler.removeCallbacks(refreshTask)
        MainThreadHandler.removeCallbacks(showAdTask)
        adView?.destroy()
        interstitialAd?.destroy()
    }

    /**
     * Adds the banner's view to the ad container and starts loading it.
     */
    fun loadBannerAd() {
        val ad = adView ?: return
        ad.view?.let {
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(it)
            binding.adContainer.visibility = View.VISIBLE
        }
        ad.load()
    }

    fun initViews() {
        tabTitles = arrayListOf(getString(R.string.servers_tab_locations), getString(R.string.servers_tab_special))
        setupToolbar()
        setupTabs()
        setupRefreshLayout()
    }

    /**
     * The servers are checked in the background (3 s connect timeout each), so the page on screen
     * is reloaded once to show their delays.
     */
    fun observeNodes() {
        postDelayedTask(3, refreshTask)
    }

    class TabsAdapter(val activity: ServersActivity) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            // Page 0 shows one of two list fragments; every other page shows a SpecialServerFragment.
            if (position == 0) {
                if (useServerListFragment(activity)) {
                    return GroupServerFragment.newInstance(position)
                }
                return NormalServerFragment.newInstance(position)
            }
            return SpecialServerFragment.newInstance(position)
        }

        override fun getItemCount(): Int {
            // Without tabs there is a single page; otherwise there is one page per title.
            return if (hasTabs(activity)) tabTitlesOf(activity).size else 1
        }
    }

    /**
     * Implements (Boolean) -> Unit so it can be passed wherever a refresh-finished lambda is
     * expected.
     */
    class RefreshFragmentCallback(val activity: ServersActivity) : (Boolean) -> Unit {

        override fun invoke(refreshed: Boolean) {
            finishRefresh(refreshed)
        }

        fun finishRefresh(isRestart: Boolean) {
            // Stops the spinner before the fragment lookup, so it stops even if the lookup throws.
            bindingOf(activity).swipeRefresh.isRefreshing = false
            try {
                val position = bindingOf(activity).viewPager.currentItem
                // FragmentStateAdapter tags each page's fragment "f" + its item id (the position).
                var fragment =
                    activity.supportFragmentManager.findFragmentByTag("f$position")
                // A fragment of any other type is left untouched.
                if (fragment is GroupServerFragment) {
                    fragment.reload()
                } else if (fragment is NormalServerFragment) {
                    fragment.reload()
                } else if (fragment is SpecialServerFragment) {
                    fragment.reloadServers()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
