package com.calnevia.secure.vpn.ui.serverlist

import FuckLeechers0.JennyRBMods
import FuckLeechers0.hidden.Hidden0
import resultcontract.StartForResultContract
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.calnevia.secure.vpn.ui.base.BaseActivity
import app.utils.MainThreadHandler
import adconfig.AdConfig
import ads.AdCallback
import ads.AdLoader
import ads.BannerAd
import viewbindings.TabsBinding
import app.comparator.NodeInfo
import app.comparator.Node
import serverfragments.ServerListFragment
import servertasks.RefreshTask
import servertasks.ServersResultCallback
import servertasks.ShowAdTask
import autoselect.AutoSelectServerListFragment
import serverlist.ServersFragment
import java.util.ArrayList

/**
 * Most behaviour lives in native methods bound when the class loads. The static accessors below
 * expose private state to native code and to the nested classes, which hold only an activity
 * reference.
 */
class ServersActivity : BaseActivity() {

    private lateinit var binding: TabsBinding
    lateinit var tabTitles: ArrayList<String>
    private var adView: BannerAd? = null
    private var interstitialAd: BannerAd? = null
    private var firstLoad = true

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
                assignInterstitialAd(this@ServersActivity, it.second as BannerAd)
                interstitialAdOf(this@ServersActivity)?.load()

                // Waits for the ad no longer than the delay the loader hands back
                scheduleTask(this@ServersActivity, (it.first as AdConfig).delay(), showAdTaskOf(this@ServersActivity))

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
        init {
            // Binds the external methods of this class to their native implementations
            JennyRBMods.registerNativesForClass(1, ServersActivity::class.java)
            // Runs once per class load, before any external method below can be called.
            Hidden0.special_clinit_1_400(ServersActivity::class.java)
        }

        @JvmStatic
        external fun dispatchBackClick(activity: ServersActivity, view: View)

        @JvmStatic
        external fun dispatchRefreshTask(activity: ServersActivity)

        @JvmStatic
        external fun dispatchActionClick(activity: ServersActivity, view: View)

        @JvmStatic
        external fun dispatchShowAdTask(activity: ServersActivity)

        @JvmStatic
        external fun dispatchSwipeRefresh(activity: ServersActivity)

        @JvmStatic
        external fun dispatchTabConfiguration(activity: ServersActivity, tab: TabLayout.Tab, position: Int)

        @JvmStatic
        external fun bindingOf(activity: ServersActivity): TabsBinding

        @JvmStatic
        external fun adViewOf(activity: ServersActivity): BannerAd?

        @JvmStatic
        external fun hasTabs(activity: ServersActivity): Boolean

        @JvmStatic
        external fun serversAdCallbackOf(activity: ServersActivity): AdCallback

        @JvmStatic
        external fun interstitialAdOf(activity: ServersActivity): BannerAd?

        @JvmStatic
        external fun showAdTaskOf(activity: ServersActivity): Runnable

        @JvmStatic
        external fun tabTitlesOf(activity: ServersActivity): ArrayList<String>

        @JvmStatic
        external fun useServerListFragment(activity: ServersActivity): Boolean

        @JvmStatic
        external fun refreshCurrentFragment(activity: ServersActivity)

        @JvmStatic
        external fun scheduleTask(activity: ServersActivity, delay: Int, task: Runnable)

        @JvmStatic
        external fun assignInterstitialAd(activity: ServersActivity, ad: BannerAd)

        @JvmStatic
        external fun runRefreshTask(activity: ServersActivity)

        @JvmStatic
        external fun dispatchActivityResult(activity: ServersActivity, result: ActivityResult)

        @JvmStatic
        external fun runShowAdTask(activity: ServersActivity)

        @JvmStatic
        external fun handleBackClick(activity: ServersActivity, view: View)

        @JvmStatic
        external fun handleSwipeRefresh(activity: ServersActivity)

        @JvmStatic
        external fun configureTab(activity: ServersActivity, tab: TabLayout.Tab, position: Int)

        @JvmStatic
        external fun handleActionClick(activity: ServersActivity, view: View)

        @JvmStatic
        external fun handleActivityResult(activity: ServersActivity, result: ActivityResult)
    }

    private external fun registerBackCallback()

    private external fun setupRefreshLayout()

    external fun shouldShowTabs(): Boolean

    external fun loadProfileAd()

    external fun postDelayedTask(delay: Int, task: Runnable)

    external fun setupTabs()

    external fun setupToolbar()

    external fun onEntrySelected(entry: NodeInfo.Entry)

    external fun onNodeSelected(node: Node)

    external override fun onCreate(savedInstanceState: Bundle?)

    external override fun onDestroy()

    external fun loadBannerAd()

    external fun initViews()

    external fun observeNodes()

    class TabsAdapter(val activity: ServersActivity) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            // Page 0 shows one of two list fragments; every other page shows a ServersFragment.
            if (position == 0) {
                if (useServerListFragment(activity)) {
                    return ServerListFragment.newInstance(position)
                }
                return AutoSelectServerListFragment.newInstance(position)
            }
            return ServersFragment.newInstance(position)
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
                var fragment =
                    activity.supportFragmentManager.fragments[position]
                // A fragment of any other type is left untouched.
                if (fragment is ServerListFragment) {
                    fragment.refreshServers()
                } else if (fragment is AutoSelectServerListFragment) {
                    fragment.refreshServers()
                } else if (fragment is ServersFragment) {
                    fragment.refresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
