/*
 * Runs the VPN home screen: the connect button starts or stops a connection through
 * ShadowSockHelper, and an ad can be shown before each connect and each disconnect. connect and
 * disconnectWithAd make the same three-way choice: show an ad that is already loaded, wait for one
 * that is loading, or request a new one from AdManager. A wait is a runnable posted on
 * MainThreadHandler, and the ad callbacks cancel it, so the VPN starts or stops from either the
 * runnable or a callback. vpnState is shared by the click handlers, the ad callbacks and
 * onStateChanged, and updateStatus turns each state into view changes, a ticking connected-time
 * Timer, a preloaded disconnect ad and the connected screen. Recent regions and the saved
 * connected seconds come from the settings and server repository held by AppStateHolder.
 */
package com.calnevia.secure.vpn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.fast.free.secure.unblock.vpn.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.calnevia.secure.vpn.ui.appsfilter.AppsFilterActivity
import com.calnevia.secure.vpn.ui.base.BaseActivity
import com.calnevia.secure.vpn.ui.connected.ConnectedActivity
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity
import com.calnevia.secure.vpn.ui.settings.SettingsActivity
import com.calnevia.secure.vpn.ui.settings.about.AboutActivity
import com.calnevia.secure.vpn.ui.user.AccountActivity
import com.calnevia.secure.vpn.ui.user.SubscribeActivity
import com.calnevia.secure.vpn.ui.web.WebViewActivity
import com.calnevia.vpn.ss.aidl.TrafficStats
import com.calnevia.secure.vpn.billing.BillingManager as ModuleInitializer
import ads.AdCallback
import ads.AdConfigRepository
import ads.AdHolder
import ads.AdManager
import analytics.EventTracker
import state.AppStateHolder
import connection.RegionHelper
import com.calnevia.secure.vpn.vpnhelper.VpnState
import kotlinx.coroutines.Job
import launch.LaunchTask
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup as RegionList
import com.calnevia.vpn.ss.Core
import com.calnevia.secure.vpn.net.CheckServerTask as ServerPool
import com.calnevia.secure.vpn.vpnhelper.ss.ShadowSockHelper
import startup.StartupTask
import util.AppLinks
import app.utils.MainThreadHandler
import util.ShareUtils
import databinding.ActivityMainBinding

import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the click listener for the premium button, the menu button and the two recent-server
 * rows. The connect button, the location row, the drawer items and the drawer header get lambdas
 * in setupClickListeners instead.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate. Every view access in this class goes through it.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * True while a user-started connect waits on the connected ad. A preload leaves it false, and
     * that is how the ad callbacks tell the two cases apart.
     */
    private var adShowing = false
    /**
     * Kept between taps: connect shows it if loaded, waits if loading, and otherwise destroys it
     * and requests a new one. preloadConnectAd fills it ahead of time.
     */
    private var connectedAdHolder: AdHolder? = null
    /**
     * Filled ahead of time by preloadDisconnectAd once Connected is reported, so disconnectWithAd
     * often finds it already loaded.
     */
    private var disconnectedAdHolder: AdHolder? = null
    /**
     * Full-screen home ad requested once from showHomeAd during onCreate.
     */
    private var enterHomeAdHolder: AdHolder? = null
    /**
     * Banner holder. Its view is moved into adContainer when the banner loads.
     */
    private var homeAdView: AdHolder? = null

    /**
     * Set only when a disconnect waits on the disconnected ad. disconnectRunnable and the ad
     * callbacks clear it.
     */
    private var disconnectPending = false
    /**
     * Set on the first slide event so that updateMenuAccount runs once per opening. onDrawerClosed
     * resets it.
     */
    private var drawerOpen = false

    /**
     * Last state set here or reported through onStateChanged. It decides whether a tap on connect
     * connects, disconnects or cancels.
     */
    private var vpnState = VpnState.Idle

    /**
     * Both come from the AppStateHolder singleton when the activity object is constructed, before
     * onCreate.
     */
    private val settings = AppStateHolder.getInstance().getSettings()
    private val serverRepository = AppStateHolder.getInstance().getServerRepository()
    /**
     * Created and bound in onCreate and released in onDestroy. onStart and onStop are forwarded to
     * it.
     */
    private lateinit var shadowSockHelper: ShadowSockHelper

    /**
     * Set from the repository in onCreate and replaced by applyRegion. onConnectClick connects to
     * it.
     */
    private lateinit var currentVpnRegion: RegionList.Region

    private var job: Job? = null

    // Timer
    private var connectTimer: Timer? = null
    /**
     * Counts elapsed connected seconds. It resumes from the saved settings value
     * and is saved again in onPause.
     */
    @Volatile
    private var connectedSeconds: Long = 0

    /**
     * Wall-clock milliseconds of the last refresh of the traffic labels, used by updateTraffic to
     * throttle updates.
     */
    private var lastTrafficUpdate: Long = 0

    /**
     * Runs when the connected ad's wait time ends before any ad callback cancels it. It gives up
     * on the ad and connects whether or not the ad loaded.
     */
    private val connectRunnable = Runnable {
        try {
            adShowing = false
            hideConnectingUi()
            applyRegion(tempVpnRegion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shared by connect and preloadConnectAd, so each callback must handle both a waiting connect
     * (adShowing true) and a preload.
     */
    private val connectedAdListener = object : AdCallback() {
        override fun onAdFailed(errCode: Int, message: String) {
            hideConnectingUi()
            cancelConnectAd()
            // Starts the connection only for a connect that waits for this ad (not a preload), and
            // only if it is not already running, because connectRunnable may have started it
            // already. The hasActiveConnection gate is true for VIP users or when the "connected"
            // placement has a positive delay.
            if (adShowing && hasActiveConnection() && vpnState != VpnState.Connected && vpnState != VpnState.Connecting)
                applyRegion(tempVpnRegion)
            adShowing = false
        }

        // A preloaded ad is not shown here; the holder keeps it for connect. In both cases the
        // wait runnable is cancelled, so a shown ad connects from onAdDismissed rather than on a
        // timer.
        override fun onAdLoaded() {
            if (!paused && adShowing) {
                connectedAdHolder?.show()
                adShowing = false
            }
            cancelConnectAd()
            hideConnectingUi()
        }

        // The state check keeps a dismissal from starting the VPN a second time after
        // connectRunnable or connect has already started it.
        override fun onAdDismissed() {
            hideConnectingUi()
            cancelConnectAd()
            adShowing = false
            if (hasActiveConnection() && vpnState != VpnState.Connected && vpnState != VpnState.Connecting)
                applyRegion(tempVpnRegion)
        }
    }

    /**
     * Fires when the disconnected ad's wait ends, and disconnects without the ad.
     */
    private val disconnectRunnable = Runnable {
        try {
            disconnectPending = false
            hideConnectingUi()
            disconnect()
        } catch (e: Exception) {
        }
    }
    /**
     * Shared by disconnectWithAd and preloadDisconnectAd. Only a waiting disconnect sets
     * disconnectPending.
     */
    private val disconnectedAdListener = object : AdCallback() {
        override fun onAdFailed(errCode: Int, message: String) {
            cancelDisconnectAd()
            hideConnectingUi()
            // A failed preload from preloadDisconnectAd leaves disconnectPending false, so it
            // does not drop the connection.
            if (disconnectPending) disconnect()
            disconnectPending = false
        }

        // A loaded ad that is not shown stays in disconnectedAdHolder, so the next
        // disconnectWithAd finds it loaded.
        override fun onAdLoaded() {
            cancelDisconnectAd()
            hideConnectingUi()
            if (!paused && disconnectPending) disconnectedAdHolder?.show()
        }

        // A dismissal is the point where any shown disconnected ad actually stops the VPN.
        // disconnectWithAd returns right after show() for a loaded ad and relies on this.
        override fun onAdDismissed() {
            cancelDisconnectAd()
            hideConnectingUi()
            disconnectPending = false
            disconnect()
        }
    }

    /**
     * Shows the home ad once it loads, unless the activity is paused by then.
     */
    private val homeAdListener = object : AdCallback() {
        override fun onAdLoaded() {
            if (!paused) enterHomeAdHolder?.show()
        }
    }

    /**
     * Region for the pending connect. connect sets it before any wait so that connectRunnable and
     * the ad callbacks apply the same region later.
     */
    private lateinit var tempVpnRegion: RegionList.Region

    /**
     * Goes through performClick, so an auto-connect follows the same ad flow as a tap. The state
     * is checked again when the delayed post runs.
     */
    private fun autoConnect() {
        if (vpnState != VpnState.Connected && vpnState != VpnState.Connecting) {
            binding.connectButton.performClick()
        }
    }

    /**
     * Example: the holder is loading and waitSeconds returns 3, so adShowing becomes true and
     * connectRunnable is posted for 3000 ms. If the ad loads first, it is shown and the runnable
     * is cancelled. With no holder and a null AdManager response, the VPN starts at once.
     */
    private fun connect(region: RegionList.Region) {
        tempVpnRegion = region
        val adConnected = connectedAdHolder
        if (adConnected != null) {
            if (adConnected.isLoaded()) {
                adShowing = true
                adConnected.show()
                // Without a wait for the ad (delay 0, not VIP) its dismissal does not connect, so
                // the VPN starts now, as after a fresh load with delay 0.
                if (!hasActiveConnection()) applyRegion(tempVpnRegion)
                return
            }
            if (adConnected.isLoading()) {
                adShowing = true
                scheduleConnectAd(adConnected.waitSeconds())
                return
            }
            // Neither loaded nor loading, so the old holder is dropped before a fresh request.
            adConnected.destroy()
            connectedAdHolder = null
        }
        val adResponse =
            AdManager.loadAd(
                this,
                KEY_CONNECTED,
                connectedAdListener,
            )
        if (adResponse != null) {
            adShowing = true
            connectedAdHolder = adResponse.second
            connectedAdHolder?.load()
            // Example: delay 5 posts connectRunnable for 5000 ms with the spinner showing, unless
            // a callback cancels it first. With delay 0 the ad still loads, but the VPN starts
            // right away below.
            val delay = adResponse.first.delaySeconds()
            if (delay > 0) {
                scheduleConnectAd(delay)
                showConnectingProgress()
                return
            }
        }
        applyRegion(tempVpnRegion)
    }

    /**
     * Records the state, pushes the helper's id for it, then refreshes the views. onStateChanged,
     * in contrast, does not push anything back to the helper.
     */
    private fun connectWithState(
        vpnState: VpnState,
        s: String? = null,
        show: Boolean = true,
    ) {
        this.vpnState = vpnState
        val stateId = ShadowSockHelper.toServiceState(vpnState)
        shadowSockHelper.changeState(stateId)
        updateStatus(vpnState)
    }

    // Disconnects, showing the "disconnected" ad first when one is available
    private fun disconnectWithAd() {
        val adDisconnected = disconnectedAdHolder
        if (adDisconnected != null) {
            if (adDisconnected.isLoaded()) {
                adDisconnected.show()
                return
            }
            if (adDisconnected.isLoading()) {
                disconnectPending = true
                scheduleDisconnectAd(adDisconnected.waitSeconds())
                return
            }
            adDisconnected.destroy()
            disconnectedAdHolder = null
        }
        val adResponse =
            AdManager.loadAd(
                this,
                KEY_DISCONNECTED,
                disconnectedAdListener,
            )
        if (adResponse != null) {
            disconnectPending = true
            disconnectedAdHolder = adResponse.second
            disconnectedAdHolder?.load()
            val delay = adResponse.first.delaySeconds()
            if (delay > 0) {
                scheduleDisconnectAd(delay)
                showConnectingProgress()
                return
            }
        }
        disconnect()
    }

    /**
     * Also clears the stored connected seconds, so the next startTimer counts from zero. The
     * Stopped state stops the running timer through updateStatus.
     */
    private fun disconnect() {
        setVpnEnabled(enabled = false)
        connectWithState(VpnState.Stopped)
        job?.cancel()
        settings.setConnectedSeconds(0L)
    }

    private fun setVpnEnabled(enabled: Boolean) {
        shadowSockHelper.setEnabled(enabled)
    }

    /**
     * Drops a pending connectRunnable so that an ad callback and the timeout cannot both connect.
     */
    private fun cancelConnectAd() {
        MainThreadHandler.removeCallbacks(connectRunnable)
    }

    private fun cancelDisconnectAd() {
        MainThreadHandler.removeCallbacks(disconnectRunnable)
    }

    /**
     * Acts only if RegionHelper reports a shown notification. It clears that flag before
     * cancelling, and an exception from cancel is swallowed, so the flag stays cleared either way.
     */
    private fun cancelNotification() {
        val notify = RegionHelper.isNotificationShown(applicationContext)
        if (notify) {
            RegionHelper.setNotificationShown(applicationContext, false)
            try {
                Core.getNotificationManager().cancel(4096)
            } catch (ignored: Exception) {
            }
        }
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Called from onDestroy. Holders that were never created are skipped.
     */
    private fun destroyAds() {
        homeAdView?.destroy()
        enterHomeAdHolder?.destroy()
        connectedAdHolder?.destroy()
        disconnectedAdHolder?.destroy()
    }

    private fun handleIntent(intent: Intent?) {
        // The flag is read but not acted upon
        intent?.getBooleanExtra("auto_disconnect", false)
    }

    /**
     * True for VIP users, or when the "connected" placement has a delay above zero. It returns
     * false when no placement is found or any step throws. Example: a delay of 3 gives true, and a
     * delay of 0 gives false.
     */
    private fun hasActiveConnection(): Boolean {
        try {
            if (ModuleInitializer.getInstance().isVip()) {
                return true
            }
            // KEY_CONNECTED_AD holds the same text as KEY_CONNECTED, so this reads the placement
            // that connect loads.
            val connectedAdInfo = AdConfigRepository.getInstance().findPlacement(KEY_CONNECTED_AD)
            if (connectedAdInfo != null) {
                return connectedAdInfo.delaySeconds() > 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Reverses showConnectingProgress. Every ad callback calls it whatever the outcome.
     */
    private fun hideConnectingUi() {
        binding.loadingProgress.isVisible = false
        binding.loadingProgress.isIndeterminate = false
        binding.connectIcon.isVisible = true
    }

    /**
     * Only hides. For non-VIP users adContainer keeps whatever showHomeBanner put in it.
     */
    private fun hideVipBanner() {
        val isVip = ModuleInitializer.getInstance().isVip()
        if (isVip) {
            binding.adContainer.isVisible = false
        }
    }

    /**
     * A null notice leaves the text view as the layout defines it. An exception is logged and the
     * screen carries on.
     */
    private fun showNotice() {
        try {
            val config = AppStateHolder.getInstance().getRemoteConfig().getNotice()

            if (config != null) {
                if (config.isEnabled()) {
                    binding.noticeText.isVisible = true
                    binding.noticeText.text = config.getText()
                    binding.noticeText.isSelected = true
                } else {
                    binding.noticeText.isVisible = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Closes the drawer through a delayed post after the new activity starts.
     */
    private fun onAccountClick(view: View) {
        val accountIntent = Intent(this, AccountActivity::class.java)
        startActivity(accountIntent)
        closeDrawerLater()
    }

    /**
     * Connected asks for confirmation and then goes through disconnectWithAd. Connecting and
     * PickForUser stop at once, with no dialog or ad. Any other state, Stopping included, starts a
     * connect to currentVpnRegion.
     */
    private fun onConnectClick(view: View) {
        if (vpnState == VpnState.Connected || vpnState == VpnState.Connecting || vpnState == VpnState.PickForUser) {
            if (vpnState == VpnState.Connected) {
                showDisconnectDialog {
                    disconnectWithAd()
                }
            } else {
                disconnect()
            }
            return
        }
        connect(currentVpnRegion)
    }

    /**
     * Unknown ids leave eventLabel empty, so nothing is logged, but the drawer still closes and
     * the selection is reported as handled.
     */
    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        var eventLabel = ""

        when (menuItem.itemId) {
            R.id.account -> {
                startActivity(Intent(this, AccountActivity::class.java))
                eventLabel = "account"
            }

            R.id.update_to_premium -> {
                startActivity(Intent(this, SubscribeActivity::class.java))
                eventLabel = "premium"
            }

            R.id.share -> {
                ShareUtils.share(this, "", AppLinks.getShareText(applicationContext), "")
                eventLabel = "share"
            }

            R.id.app_filter -> {
                startActivity(Intent(this, AppsFilterActivity::class.java))
                eventLabel = "apps_filter"
            }

            R.id.settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                eventLabel = "settings"
            }

            R.id.faq -> {
                val webviewIntent = Intent(this, WebViewActivity::class.java)
                webviewIntent.putExtra("title", getString(R.string.setting_faq))
                webviewIntent.putExtra("url", "https://help.example/faq.html")
                startActivity(webviewIntent)
                eventLabel = "faq"
            }

            R.id.about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                eventLabel = "about"
            }

            R.id.family_apps -> {
                AppLinks.openFamilyApps(applicationContext)
                eventLabel = "family_apps"
            }
        }
        if (eventLabel.isNotEmpty())
            EventTracker.logMenuClick(applicationContext, eventLabel)

        closeDrawerLater()
        return true
    }

    private fun onServersClick(view: View) {
        // Its result comes back through onServersResult, which connects to the region read
        // from the returned intent.
        activityResultLauncher.launch(Intent(this, ServersActivity::class.java))

    }

    /**
     * Public entry point for state reports from outside this class. It only updates the views and
     * does not call the helper.
     */
    fun onStateChanged(state: VpnState) {
        // A repeated report (a rebind while connected) would start a second timer and reopen the
        // connected screen.
        if (state == vpnState) return
        vpnState = state
        updateStatus(state)
    }

    /**
     * Cancelled results and results without data are ignored, so backing out of the server list
     * changes nothing.
     */
    private fun onServersResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.also {
                val regionInfo = RegionHelper.regionFromIntent(applicationContext, it)
                connect(regionInfo)
            }
        }
    }

    private fun openConnectedScreen() {
        // Uses the same check as the ad callbacks. The helper has shown the success toast.
        if (hasActiveConnection()) {
            try {
                val connectedIntent = Intent(this, ConnectedActivity::class.java)
                // The profile extra is added only when Core has a current profile. The screen
                // opens either way.
                val record = Core.getCurrentProfile()?.getProfile()
                if (record != null) {
                    connectedIntent.putExtra(RegionHelper.getProfileExtraKey(), record)
                }
                startActivity(connectedIntent)
                overridePendingTransition(R.anim.splash_activity_alpha_in, 0)
            } catch (ignored: java.lang.Exception) {
            }
        }

    }

    /**
     * Shows the first two entries of the recent list. Example: [a, b, c] fills the rows with a and
     * b. A single entry passes an empty second id. A null or empty list leaves the rows as they
     * were, and any exception is ignored.
     */
    private fun refreshServerSelection() {
        try {
            val selectedServers = settings.getRecentRegions()
            if (selectedServers.isNullOrEmpty()) {
                return
            }
            val firstServerId: String
            val secondServerId: String
            when (selectedServers.size >= 2) {
                true -> {
                    firstServerId = selectedServers[0]
                    secondServerId = selectedServers[1]
                }

                else -> {
                    firstServerId = selectedServers[0]
                    secondServerId = ""
                }
            }
            updateServerViews(firstServerId, secondServerId)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Posts the close 500 ms later on the main thread.
     */
    private fun closeDrawerLater() {
        MainThreadHandler.postDelayed(
            Runnable {
                closeDrawer()
            },
            500,
        )

    }

    /**
     * Removing first keeps at most one pending connectRunnable. Multiplying by 1000L makes the
     * delay a Long. Example: 4 gives 4000 ms.
     */
    private fun scheduleConnectAd(seconds: Int) {
        MainThreadHandler.removeCallbacks(connectRunnable)
        MainThreadHandler.postDelayed(connectRunnable, seconds * 1000L)
    }

    /**
     * Same as scheduleConnectAd, for disconnectRunnable.
     */
    private fun scheduleDisconnectAd(seconds: Int) {
        MainThreadHandler.removeCallbacks(disconnectRunnable)
        MainThreadHandler.postDelayed(disconnectRunnable, seconds * 1000L)
    }

    /**
     * Header view 0 is the account header, and the same view is read again in updateMenuAccount.
     */
    private fun setupClickListeners() {
        binding.connectButton.setOnClickListener { view ->
            onConnectClick(
                view,
            )
        }
        binding.vpnLocation.setOnClickListener { view -> onServersClick(view) }
        binding.premiumButton.setOnClickListener(this)
        binding.menuButton.setOnClickListener(this)
        binding.recentServerFirst.root.setOnClickListener(this)
        binding.recentServerSecond.root.setOnClickListener(this)
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            onNavigationItemSelected(
                menuItem,
            )
        }
        binding.navigationView.getHeaderView(0).setOnClickListener { view -> onAccountClick(view) }

        binding.drawerLayout.addDrawerListener(
            object : DrawerLayout.DrawerListener {
                override fun onDrawerOpened(drawerView: View) {
                }

                override fun onDrawerClosed(drawerView: View) {
                    drawerOpen = false
                }

                override fun onDrawerStateChanged(newState: Int) {
                }

                // Slide events arrive many times per gesture, and the flag limits the account
                // refresh to the first one.
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    if (!drawerOpen) {
                        drawerOpen = true
                        updateMenuAccount()
                    }
                }
            },
        )
    }

    /**
     * Skips the request while a holder is loaded or loading. adShowing stays false, so if this ad
     * loads, the listener keeps it for connect instead of showing it.
     */
    private fun preloadConnectAd() {
        if (connectedAdHolder != null && (connectedAdHolder!!.isLoaded() || connectedAdHolder!!.isLoading())) {
            return
        }
        val adResponse =
            AdManager.loadAd(
                this,
                KEY_CONNECTED,
                connectedAdListener,
                true,
            )
        if (adResponse != null) {
            connectedAdHolder = adResponse.second
            connectedAdHolder?.load()
        }
    }

    /**
     * Swaps the connect icon for an indeterminate spinner during an ad wait.
     */
    private fun showConnectingProgress() {
        binding.loadingProgress.isVisible = true
        binding.loadingProgress.isIndeterminate = true
        binding.connectIcon.isVisible = false
    }

    /**
     * Called when Connected is reported, so a later disconnect can show its ad without waiting.
     */
    private fun preloadDisconnectAd() {
        if (disconnectedAdHolder != null && (disconnectedAdHolder!!.isLoaded() || disconnectedAdHolder!!.isLoading())) {
            return
        }
        val adResponse =
            AdManager.loadAd(
                this,
                KEY_DISCONNECTED,
                disconnectedAdListener,
                true,
            )
        if (adResponse != null) {
            disconnectedAdHolder = adResponse.second
            disconnectedAdHolder?.load()
        }
    }

    /**
     * The positive button is labelled cancel and only dismisses. The negative disconnect button
     * runs onConfirm before dismissing. Nothing is shown while the activity is finishing, and
     * dialog errors are swallowed.
     */
    private fun showDisconnectDialog(onConfirm: () -> Unit) {
        try {
            if (!isFinishing) {
                MaterialDialog(this).message(res = R.string.disconnect_warning_dialog_message)
                    .positiveButton(R.string.cancel) { dialog ->
                        dialog.dismiss()
                    }
                    .negativeButton(R.string.disconnect) { dialog ->
                        onConfirm()
                        dialog.dismiss()
                    }.show {
                        cancelable(true)
                        cancelOnTouchOutside(true)
                    }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * A holder that is not yet loaded, even one still loading, is destroyed and replaced by a new
     * request.
     */
    private fun showHomeAd() {
        val holder = enterHomeAdHolder
        if (holder != null) {
            if (holder.isLoaded()) {
                holder.show()
                return
            }
            holder.destroy()
            enterHomeAdHolder = null
        }
        val adResponse =
            AdManager.loadAd(
                this,
                KEY_ENTER_HOME,
                homeAdListener,
            )
        if (adResponse != null) {
            enterHomeAdHolder = adResponse.second
            enterHomeAdHolder?.load()
        }
    }

    /**
     * When the banner loads, anything in adContainer is replaced by its view and the container is
     * shown. If adView() is null, nothing changes.
     */
    private fun showHomeBanner() {
        val adResponse =
            AdManager.loadAd(
                this,
                "home",
                object : AdCallback() {
                    override fun onAdLoaded() {
                        if (homeAdView?.adView() != null) {
                            binding.adContainer.removeAllViews()
                            binding.adContainer.addView(homeAdView?.adView())
                            binding.adContainer.isVisible = true
                        }
                    }
                },
            )
        if (adResponse != null) {
            val homeHolder = adResponse.second
            // Assigned before load, so an ad that loads at once finds its holder.
            homeAdView = homeHolder
            homeHolder.load()
        }
    }

    // Auto-connects shortly after start for VIP users who enabled it
    private fun showStartupDialog() {
        if (settings.isAutoConnect() && ModuleInitializer.getInstance().isVip()) {
            MainThreadHandler.postDelayed(
                Runnable {
                    autoConnect()
                },
                500L,
            )
        }
    }

    /**
     * Resumes from the stored seconds. The TimerTask runs on the Timer's own thread, so only the
     * counter changes there, and the label update is posted with runOnUiThread. Example: a stored
     * value of 120 shows 121 at once, because the first delay is 0, and then one more each second.
     */
    private fun startTimer() {
        // Cancelling any earlier timer first keeps a single timer ticking when Connected is
        // reported again.
        connectTimer?.cancel()
        binding.connectTimeText.isVisible = true
        connectedSeconds = settings.getConnectedSeconds()
        connectTimer =
            Timer().also {
                it.scheduleAtFixedRate(
                    object : TimerTask() {
                        override fun run() {
                            connectedSeconds += 1
                            runOnUiThread {
                                binding.connectTimeText.text =
                                    RegionHelper.formatDuration(connectedSeconds)
                            }
                        }
                    },
                    0,
                    1000,
                )
            }
    }

    /**
     * purge after cancel releases the cancelled task. The counter goes back to 0 here, but the
     * stored value is only cleared in disconnect.
     */
    private fun stopTimer() {
        try {
            connectTimer?.cancel()
            connectTimer?.purge()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        connectedSeconds = 0
        binding.connectTimeText.isVisible = false
    }

    /**
     * Must run before any connect tap, because onConnectClick reads currentVpnRegion.
     */
    private fun updateCurrentRegion() {
        currentVpnRegion = serverRepository.getCurrentRegion()
        updateCurrentRegionView(currentVpnRegion)
    }

    /**
     * Hides the upgrade item for VIP users and shows it otherwise. The !! throws if the header has
     * no view at index 0.
     */
    private fun updateMenuAccount() {
        val navigationView = binding.navigationView.getHeaderView(0)
        val isVip = ModuleInitializer.getInstance().isVip()
        val account = navigationView!!.findViewById<MaterialTextView>(com.chad.library.R.id.title)
        if (isVip) {
            account.setText(R.string.vip_account)
            binding.navigationView.menu.findItem(R.id.update_to_premium).isVisible = false
        } else {
            account.setText(R.string.free_account)
            binding.navigationView.menu.findItem(R.id.update_to_premium).isVisible = true
        }
    }

    /**
     * Returns quietly when Core has no current profile or its name is null, and leaves the traffic
     * panel as it was.
     */
    private fun updateProfileLabel() {
        try {
            val record =
                Core.getCurrentProfile()?.getProfile()
                    ?: return
            val profileName = record.name
            if (profileName != null) {
                binding.trafficPanel.root.isVisible = true
                binding.trafficPanel.serverName.text =
                    RegionHelper.getProfileDisplayName(applicationContext, profileName)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * A missing first region hides its row completely, while a missing second region keeps its
     * space with INVISIBLE. Each row's tag holds the id that onClick reads back.
     */
    private fun updateServerViews(firstServerId: String, secondServerId: String) {
        if (firstServerId.isEmpty() && secondServerId.isEmpty()) {
            binding.recentServers.isVisible = false
            return
        } else {
            binding.recentServers.isVisible = true
        }

        val firstRegion = serverRepository.findRegion(firstServerId)
        if (firstRegion == null) {
            binding.recentServerFirst.root.isVisible = false
        } else {
            binding.recentServerFirst.root.isVisible = true
            binding.recentServerFirst.regionName.text = firstRegion.name
            binding.recentServerFirst.root.tag = firstServerId
        }

        val secondRegion = serverRepository.findRegion(secondServerId)
        if (secondRegion == null) {
            binding.recentServerSecond.root.visibility = View.INVISIBLE
        } else {
            binding.recentServerSecond.root.isVisible = true
            binding.recentServerSecond.regionName.text = secondRegion.name
            binding.recentServerSecond.root.tag = secondServerId
        }
    }

    /**
     * The flag view is filled by RegionHelper from the region's flag value.
     */
    private fun updateCurrentRegionView(serverRegionGroup: RegionList.Region) {
        val regionName = serverRegionGroup.getDisplayName(this)
        binding.vpnLocationName.text = regionName
        val flagCode = serverRegionGroup.flag

        val flagView: ShapeableImageView = binding.vpnLocationCountry

        RegionHelper.loadFlag(applicationContext, flagCode, flagView)
    }

    /**
     * Each state sets the progress ring and the icon, then picks the status text. Connected also
     * starts the timer, preloads the disconnect ad and may open the connected screen, and it does
     * all of this every time it is passed in.
     */
    private fun updateStatus(vpnState: VpnState, s: String? = null) {
        val statusRes =
            when (vpnState) {
                VpnState.Connecting, VpnState.PickForUser -> {
                    binding.connectProgress.isIndeterminate = true
                    binding.connectIcon.isActivated = false
                    R.string.vpn_status_connecting
                }

                VpnState.Connected -> {
                    binding.connectProgress.isIndeterminate = false
                    binding.connectProgress.progress = 0
                    binding.connectIcon.isVisible = true
                    binding.connectIcon.isActivated = true
                    updateProfileLabel()
                    startTimer()
                    preloadDisconnectAd()
                    openConnectedScreen()
                    R.string.vpn_status_connected
                }

                VpnState.Stopping -> {
                    binding.connectProgress.isIndeterminate = false
                    binding.connectProgress.progress = 0
                    binding.connectIcon.isActivated = false
                    R.string.vpn_status_disconnecting
                }

                // Hides the traffic panel and stops the timer, so a later Connected starts both
                // again.
                VpnState.Stopped -> {
                    binding.connectProgress.isIndeterminate = false
                    binding.connectProgress.progress = 0
                    binding.connectIcon.isActivated = false
                    binding.trafficPanel.root.isVisible = false
                    stopTimer()
                    R.string.vpn_status_disconnected
                }

                else -> {
                    R.string.vpn_status_disconnected
                }
            }
        binding.statusText.setText(statusRes)
    }

    /**
     * Public and throttled to one refresh per second of wall-clock time. Example: after a refresh
     * at 10000 ms, a call at 10800 is skipped and a call at 11001 updates. txRate and rxRate are
     * formatted as file sizes with "/s" appended.
     */
    fun updateTraffic(stats: TrafficStats) {
        try {
            val now = System.currentTimeMillis()
            if (now - lastTrafficUpdate > 1000) {
                lastTrafficUpdate = now
                val upSpeed =
                    Formatter.formatFileSize(
                        applicationContext,
                        stats.txRate,
                    ) + "/s"
                val downSpeed =
                    Formatter.formatFileSize(
                        applicationContext,
                        stats.rxRate,
                    ) + "/s"
                binding.trafficPanel.uploadSpeed.text = upSpeed
                binding.trafficPanel.downloadSpeed.text = downSpeed
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Auto regions, and regions with no servers in the repository, set PickForUser and hand every
     * ServerPool server to the helper. A region with servers starts directly and leaves vpnState
     * as it is here. Either way the region is recorded as recent and shown.
     */
    private fun applyRegion(
        serverRegionGroup: RegionList.Region,
        show: Boolean = false,
    ) {
        currentVpnRegion = serverRegionGroup

        if (serverRegionGroup.isAuto) {
            connectWithState(VpnState.PickForUser)
            shadowSockHelper.startVpn(
                ServerPool.getInstance().getAllServers(),
                true,
            )
        } else {
            val servers = serverRepository.getServers(serverRegionGroup.groupKey)
            if (servers.isNotEmpty()) {
                shadowSockHelper.startVpn(servers, true)
            } else {
                connectWithState(VpnState.PickForUser)
                shadowSockHelper.startVpn(
                    ServerPool.getInstance().getAllServers(),
                    true,
                )
            }
        }
        settings.addRecentRegion(serverRegionGroup.id)
        updateCurrentRegionView(serverRegionGroup)
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as registerForActivityResult requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            onServersResult(result)
        }

    /**
     * Closes an open drawer first. Otherwise it moves the task to the back instead of finishing,
     * so the activity survives a back press.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                moveTaskToBack(true)
            }
        }
    }


    /**
     * binding has to exist before anything touches views, and the helper has to exist before
     * connectWithState calls changeState on it, or the lateinit access throws.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        shadowSockHelper = ShadowSockHelper(this)
        shadowSockHelper.bind()
        connectWithState(VpnState.Idle)
        setupClickListeners()
        // Sets currentVpnRegion, which the connect button reads.
        updateCurrentRegion()
        updateMenuAccount()
        showHomeBanner()
        showHomeAd()
        showNotice()
        showStartupDialog()
        handleIntent(intent)
        StartupTask.run(this)
        LaunchTask.run(this)

    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releasing the helper and cancelling the job and the timer stops work that would otherwise
        // outlive the activity.
        shadowSockHelper.release()
        job?.cancel()
        connectTimer?.cancel()
        destroyAds()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Saves the running counter so startTimer can resume from it the next time Connected is
     * reported.
     */
    override fun onPause() {
        super.onPause()
        if (vpnState == VpnState.Connected) {
            settings.setConnectedSeconds(connectedSeconds)
        }
    }

    /**
     * Each resume refreshes the recent rows, hides the banner for VIP users, preloads the connect
     * ad and clears the shown notification.
     */
    override fun onResume() {
        super.onResume()
        refreshServerSelection()
        hideVipBanner()
        preloadConnectAd()
        cancelNotification()
    }

    public override fun onStart() {
        super.onStart()
        shadowSockHelper.onStart()
    }

    public override fun onStop() {
        super.onStop()
        shadowSockHelper.onStop()
        EventTracker.logEvent(applicationContext, "onStop")
    }

    /**
     * The recent rows carry their region id in the tag set by updateServerViews. A missing tag
     * fails the cast, and the exception is caught and logged.
     */
    override fun onClick(view: View) {
        when {
            view == binding.recentServerFirst.root || view == binding.recentServerSecond.root -> {
                try {
                    val regionTag = view.tag as String
                    val regionGroup = serverRepository.findRegion(regionTag)
                    if (regionGroup != null) {
                        job?.cancel()
                        connect(regionGroup)
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                return
            }

            // VIP users go to their account screen, and everyone else goes to the subscribe
            // screen.
            view == binding.premiumButton -> {
                val intent =
                    if (ModuleInitializer.getInstance().isVip()) {
                        Intent(this, AccountActivity::class.java)
                    } else {
                        Intent(this, SubscribeActivity::class.java)
                    }
                startActivity(intent)
                return
            }

            else -> {
                if (view == binding.menuButton) {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
                return
            }
        }
    }


    /**
     * AdManager placement keys. KEY_CONNECTED is used for loading and KEY_CONNECTED_AD for the
     * delay lookup in hasActiveConnection, and both hold the same text.
     */
    companion object {
        private const val KEY_CONNECTED = "connected"
        private const val KEY_DISCONNECTED = "disconnected"
        private const val KEY_CONNECTED_AD = "connected"
        private const val KEY_ENTER_HOME = "enter_home"


    }
}
