/*
 * Drives a Shadowsocks VPN connection for MainActivity. It turns a VpnServer into a stored
 * Profile, configures and switches to that profile, and launches the VPN permission contract to
 * start the service. The service reports back through the binder callback, but a Connected report
 * counts only once an HTTP test through the tunnel succeeds; a failed test moves on to the next
 * server of the list given to startVpn, or stops. The state field mirrors the service, is set
 * through changeState, and decides whether to reload, stop or start. bind must come before any
 * callback arrives, and release disconnects and cancels a pending test.
 */
package com.calnevia.secure.vpn.vpnhelper.ss

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import com.fast.free.secure.unblock.vpn.R
import app.utils.ToastCompat
import com.calnevia.secure.vpn.MainActivity
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.dataprovider.database.AppDatabase
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.secure.vpn.net.HttpTest
import com.calnevia.secure.vpn.net.PingResult
import com.calnevia.secure.vpn.vpnhelper.VpnState
import com.calnevia.vpn.ss.Core
import com.calnevia.vpn.ss.aidl.IShadowsocksService
import com.calnevia.vpn.ss.aidl.ShadowsocksConnection
import com.calnevia.vpn.ss.aidl.TrafficStats
import com.calnevia.vpn.ss.bg.BaseService.State
import com.calnevia.vpn.ss.database.Profile
import com.calnevia.vpn.ss.database.ProfileManager
import com.calnevia.vpn.ss.utils.StartServiceContract
import helper.ConnectPrompt
import kotlinx.coroutines.Job
import logging.AppLog
import network.LocalAddressResolver
import reporting.PingReporter

class ShadowSockHelper(private val activity: MainActivity) {

    private val appContext: Context = activity.applicationContext

    private val connection = ShadowsocksConnection(true)

    /**
     * This is the helper's own copy of the service state. It may lag the service on purpose while
     * an HTTP test is pending.
     */
    private var state: State = State.Idle
    private var currentServer: VpnServer? = null
    /**
     * This is non-null only after startVpn. connectToServer with resetList clears it, which ends
     * failover.
     */
    private var serverList: List<VpnServer>? = null
    private var serverIndex = 0
    /**
     * Holds SystemClock.elapsedRealtime from the last setEnabled(true), and 0 after
     * setEnabled(false); latency reports subtract it from the current time.
     */
    private var connectedAt: Long = 0

    /**
     * registerForActivityResult must run before the activity is started, so this helper has to be
     * built while MainActivity is being created.
     */
    private val vpnPermissionLauncher =
        activity.registerForActivityResult(StartServiceContract()) { onVpnPermissionResult(it) }

    /**
     * This is the pending HTTP test through the tunnel. setEnabled(false) and release cancel it.
     */
    private var job: Job? = null

    // region Binder callback
    private val callback = object : ShadowsocksConnection.Callback {
        override fun onServiceConnected(service: IShadowsocksService) {
            // The service sends its state as an ordinal. An out-of-range index, or any failure
            // reading it, falls back to Idle instead of crashing the bind.
            val state = try {
                State.values()[service.state]
            } catch (e: Exception) {
                State.Idle
            }
            AppLog.d("onServiceConnected state=%s, canStop=%b", state.name, state.canStop)
            changeState(state)
            activity.onStateChanged(toVpnState(state))
        }

        override fun onServiceDisconnected() {
            AppLog.d("onServiceDisconnected")
            changeState(State.Idle)
            activity.onStateChanged(toVpnState(State.Idle))
        }

        override fun stateChanged(state: State, profileName: String?, msg: String?) {
            if (state == State.Connected) {
                val testUrl = resolveTestUrl()
                // Only URLs beginning with http, which includes https, start a test. Any other URL
                // leaves this branch without changing the state.
                if (testUrl.startsWith("http")) {
                    job = HttpTest.testConnection(testUrl) {
                        if (it.isSuccess()) {
                            changeState(State.Connected)
                            activity.onStateChanged(VpnState.Connected)
                            ToastCompat.showToast(appContext, R.string.label_connect_succ, Toast.LENGTH_SHORT)
                            DataProvider.getInstance().vpnServerProvider.onConnectSucceeded()
                            if (DataProvider.getInstance().appSettings.shouldShowConnectPrompt()){
                                ConnectPrompt.show(activity)
                                DataProvider.getInstance().appSettings.setLastConnectPromptTime(System.currentTimeMillis())
                            }
                            // The latency counts from setEnabled(true) to this result. For
                            // example, a start at 10000 ms and a result at 13500 ms report 3500.
                            reportPingWithLatency(it, SystemClock.elapsedRealtime() - connectedAt)
                        } else {
                            val list = serverList
                            // The next server is tried only while one remains. For example, with
                            // three servers the index goes 0, then 1, then 2; a failure at index 2
                            // (size - 1) stops the VPN.
                            if (list != null && list.isNotEmpty() && serverIndex < list.size - 1) {
                                serverIndex++
                                currentServer = list[serverIndex]
                                // Failover does not call setEnabled(true) again, so connectedAt,
                                // and with it the reported latency, still counts from the first
                                // attempt.
                                connectToServer(currentServer!!)
                            } else {
                                // This runs while state still holds its earlier value, so the
                                // canStop check inside setEnabled sees that state rather than
                                // Stopped.
                                setEnabled(false)
                                changeState(State.Stopped)
                                activity.onStateChanged(VpnState.Stopped)
                                ToastCompat.showToast(
                                    appContext, R.string.label_connect_error, Toast.LENGTH_SHORT
                                )
                                reportPingWithLatency(it, SystemClock.elapsedRealtime() - connectedAt)
                            }
                        }
                        // This runs after both branches, so every test result is also reported
                        // without latency.
                        reportPing(it)
                    }
                }
            } else {
                // While this helper is Connecting, the service's non-Connected updates are ignored
                // until the HTTP test decides the outcome, except a Stopped with a message: the
                // connection attempt failed.
                if (this@ShadowSockHelper.state != State.Connecting || (state == State.Stopped && msg != null)) {
                    changeState(state, msg)
                    activity.onStateChanged(toVpnState(state))
                }
            }

            // The history row is written on every Connected report from the service, before the
            // HTTP test decides. A missing name is stored as an empty string, and insert failures
            // are only printed.
            if (state == State.Connected) {
                val profile = Core.currentProfile?.main
                if (profile != null) {
                    try {
                        AppDatabase.connectionHistoryDao().insert(
                            profile.name ?: "", profile.addr
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
            activity.updateTraffic(stats)
        }

        override fun onBinderDied() {
            // A dead binder is handled by a full disconnect and a reconnect with the same
            // callback, which then gets onServiceConnected again and resyncs the state.
            connection.disconnect(appContext)
            connection.connect(appContext, this)
        }

        override fun trafficPersisted(profileId: Long) {
        }
    }
    // endregion

    // region VPN permission
    /** [denied] is StartServiceContract's result: true when the user refused the VPN permission. */
    private fun onVpnPermissionResult(denied: Boolean?) {
        // A null or false result means nothing is shown here, and the state is left for the
        // service callbacks to update.
        if (denied != true) return
        ToastCompat.showToast(appContext, R.string.vpn_permission_denied, Toast.LENGTH_SHORT)
        changeState(State.Stopped)
        activity.onStateChanged(VpnState.Stopped)
    }
    // endregion

    fun changeState(
        newState: State, message: String? = null, notifyChange: Boolean = true
    ) {
        // Only the state is stored here. The Connecting filter in stateChanged, startProfile and
        // setEnabled all read this field.
        state = newState
    }

    private fun resolveTestUrl(): String {
        val rawTestUrl = currentServer?.testUrl ?: ""

        // The fallback order is the server's testUrl, then the profile's plugin field, then the
        // provider's default. toProfile copies testUrl into plugin, so the second step covers
        // profiles created from a server.
        var testUrl = rawTestUrl.ifEmpty { Core.currentProfile?.main?.plugin ?: "" }
        testUrl = testUrl.ifEmpty {
            DataProvider.getInstance().vpnServerProvider.getDefaultTestUrl()
        }

        // Replace the loopback host with an address resolved for the current profile
        if (testUrl.contains("127.0.0.1")) {
            // Without a current profile the loopback host stays as it is.
            Core.currentProfile?.main?.let { profile ->
                testUrl = testUrl.replace(
                    "127.0.0.1",
                    LocalAddressResolver.resolve(appContext, profile.addr)
                )
            }
        }
        return testUrl
    }

    fun onStart() {
        // Traffic updates reach activity.updateTraffic through trafficUpdated. onStop sets this
        // interval back to 0.
        connection.setTrafficInterval(1000)
    }

    private fun reportPingWithLatency(result: PingResult, latencyMs: Long) {
        try {
            Core.currentProfile?.main?.let { profile ->
                val server = DataProvider.getInstance().vpnServerProvider.getServerByAddr(profile.addr)
                // Servers marked pickForUser are never reported. Any exception, including a failed
                // server lookup, is swallowed so that reporting cannot affect the connection flow.
                if (!server.pickForUser) {
                    PingReporter.reportWithLatency(appContext, server, result, latencyMs)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun reportPing(result: PingResult) {
        try {
            Core.currentProfile?.main?.let { profile ->
                val server = DataProvider.getInstance().vpnServerProvider.getServerByAddr(profile.addr)
                if (!server.pickForUser) {
                    PingReporter.report(appContext, server, result)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun bind() {
        connection.connect(appContext, callback)
    }

    fun release() {
        // The pending HTTP test is cancelled as well, so its result cannot touch the activity
        // after release.
        connection.disconnect(activity.applicationContext)
        job?.cancel()
    }

    fun connectToServer(
        vpnServer: VpnServer,
        startVpn: Boolean = false,
        resetList: Boolean = false
    ) {
        // resetList drops the failover list, so a failure on this server stops the VPN instead of
        // moving to another one.
        if (resetList) {
            serverList = null
            serverIndex = 0
            currentServer = null
        }
        currentServer = vpnServer

        try {
            // Profiles are matched by address. An existing profile is reused, and otherwise one is
            // created from the server's fields.
            val profile = ProfileManager.getProfileByAddr(vpnServer.addr)
                ?: ProfileManager.createProfile(toProfile(vpnServer))
            startProfile(profile, startVpn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onStop() {
        connection.setTrafficInterval(0)
    }

    fun startProfile(profile: Profile, startVpn: Boolean) {
        try {
            ProfileConfigurator.configure(
                profile,
                DataProvider.getInstance().appSettings.getProfileOptions(),
                AppDatabase.configDao(),
                DataProvider.getInstance().vpnServerProvider.getServerOptions()
            )
            Core.switchProfile(profile.id)
            // When the current state allows stopping, the running service is reloaded so that it
            // picks up the profile just switched to.
            if (state.canStop) {
                Core.reloadService()
            }
            // A Connected or Connecting state means the service is already running, so permission
            // is not requested again.
            if (startVpn && state != State.Connected && state != State.Connecting) {
                setEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Stopping happens before changeState so the canStop check still sees the state held
            // before the failure.
            setEnabled(false)
            changeState(State.Stopped)
            activity.onStateChanged(VpnState.Stopped)
            ToastCompat.showToast(appContext, R.string.label_connect_error, Toast.LENGTH_SHORT)
        }
    }

    fun startVpn(vpnServers: List<VpnServer>, startVpn: Boolean) {
        try {
            // An empty list returns before any field changes, so the earlier server and list stay
            // in place.
            if (vpnServers.isEmpty()) return
            serverList = vpnServers
            serverIndex = 0
            val server = vpnServers[0]
            currentServer = server

            val profile = ProfileManager.getProfileByAddr(server.addr)
                ?: ProfileManager.createProfile(toProfile(server))
            startProfile(profile, startVpn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setEnabled(isRunning: Boolean) {
        if (isRunning) {
            connectedAt = SystemClock.elapsedRealtime()

            // connectedAt is recorded even when already Connected, but permission is launched only
            // from other states. The denied result arrives in onVpnPermissionResult.
            if (state != State.Connected) vpnPermissionLauncher.launch(null)
        } else {
            job?.cancel()
            if (state.canStop) Core.stopService()
            connectedAt = 0
        }
    }

    companion object {
        fun toServiceState(state: VpnState): State {
            // The mapping is one to one in both directions. Because this when is an expression
            // over an enum, adding a constant to either enum fails to compile until it is mapped
            // here.
            return when (state) {
                VpnState.Idle -> State.Idle
                VpnState.PickForUser -> State.PickForUser
                VpnState.Connecting -> State.Connecting
                VpnState.Connected -> State.Connected
                VpnState.Stopping -> State.Stopping
                VpnState.Stopped -> State.Stopped
            }
        }

        fun toVpnState(state: State): VpnState {
            return when (state) {
                State.Idle -> VpnState.Idle
                State.PickForUser -> VpnState.PickForUser
                State.Connecting -> VpnState.Connecting
                State.Connected -> VpnState.Connected
                State.Stopping -> VpnState.Stopping
                State.Stopped -> VpnState.Stopped
            }
        }

        fun toProfile(vpnServer: VpnServer): Profile {
            return Profile(
                name = vpnServer.name,
                flag = vpnServer.flag,
                addr = vpnServer.addr,
                plugin = vpnServer.testUrl
            )
        }
    }
}
