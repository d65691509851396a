/*
 * The VPN service. It implements BaseService.Interface so its binder can read the state, the
 * profile name and the traffic. startRunner checks the profile and VPN permission, registers the
 * RELOAD and CLOSE receiver, goes foreground and opens Tunnel in a coroutine. stopRunner cancels
 * an open that is still pending, closes the tunnel, saves its traffic, and then either restarts or
 * stops the service. Every state change goes through changeState, which tells bound clients. The
 * work runs on MainScope with Main.immediate, so state changes happen on the main thread.
 */
package com.calnevia.vpn.ss.bg

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.calnevia.vpn.ss.Action
import com.calnevia.vpn.ss.Core
import com.calnevia.vpn.ss.aidl.TrafficStats
import com.calnevia.vpn.ss.bg.BaseService.State
import com.calnevia.vpn.ss.database.Profile
import com.calnevia.vpn.ss.database.ProfileManager
import com.calnevia.vpn.ss.utils.createReceiver
import com.calnevia.vpn.ss.utils.registerPrivateReceiver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import android.net.VpnService as BaseVpnService

/**
 * The VPN service. A start (Core.startService) connects the current profile: Stopped ->
 * Connecting -> Connected. Core.stopService stops it: Stopping -> Stopped. Core.reloadService
 * restarts a running connection with the current profile. Clients bind with Action.SERVICE to get
 * its binder (BaseService.Binder). The tunnel itself is Tunnel.
 */
class VpnService : BaseVpnService(), BaseService.Interface {
    companion object {
        private const val TAG = "VpnService"
        /**
         * Passed to startForeground, which does not accept 0.
         */
        private const val NOTIFICATION_ID = 1

        /** By name: the activity comes into the build with its string resource. */
        private const val VPN_REQUEST_ACTIVITY = "com.calnevia.vpn.ss.VpnRequestActivity"
    }

    /**
     * Written on the main thread but read by binder threads through getState, so writes must be
     * visible across threads.
     */
    @Volatile
    override var state = State.Stopped
        private set
    override val profileName: String? get() = profile?.name

    private val binder = BaseService.Binder(this)
    private val scope = MainScope()
    /**
     * Set when a run starts and cleared only at a full stop; while it is null, the binder reports
     * the profile name as "Idle".
     */
    private var profile: Profile? = null
    private var tunnel: Tunnel? = null
    private var connectingJob: Job? = null

    private var receiverRegistered = false
    private val receiver = createReceiver { _, intent ->
        when (intent.action) {
            Action.RELOAD -> reload()
            // Both actions come only from Core's package-limited broadcasts, which go to this
            // receiver.
            Action.CLOSE -> stopRunner()
        }
    }

    // Totals at the last traffic report, for the rates.
    private var lastTx = 0L
    private var lastRx = 0L
    /**
     * elapsedRealtime milliseconds at the last traffic report; rates divide by the time since
     * then.
     */
    private var lastTime = 0L

    /**
     * Any other bind action, such as the system's VPN interface, goes to the platform's
     * VpnService.
     */
    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == Action.SERVICE) binder else super.onBind(intent)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start while connecting, connected or stopping does nothing. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        if (state == State.Stopped) startRunner()
        return START_NOT_STICKY
    }

    /** The user or another VPN app took the VPN away. */
    override fun onRevoke() = stopRunner()

    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered) {
            unregisterReceiver(receiver)
            receiverRegistered = false
        }
        // Cancelling the scope also ends a stop coroutine that has not yet finished.
        scope.cancel()
        binder.close()
    }

    private fun startRunner() {
        // With no profile, the stop still moves through Stopping to Stopped, and clients get this
        // message.
        val pair = Core.currentProfile ?: return stopRunner(msg = "No profile selected")
        // prepare returns an Intent when the user has not yet agreed to this app being a VPN, and
        // null once they have.
        if (prepare(this) != null) {
            // Not allowed to be a VPN yet: the activity asks the user, then starts the service again.
            startActivity(
                Intent().setComponent(ComponentName(this, VPN_REQUEST_ACTIVITY))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return stopRunner()
        }
        val profile = pair.main
        this.profile = profile
        // On a restart the receiver is still registered, because stopRunner(restart = true) keeps
        // it.
        if (!receiverRegistered) {
            registerPrivateReceiver(receiver, IntentFilter().apply {
                addAction(Action.RELOAD)
                addAction(Action.CLOSE)
            })
            receiverRegistered = true
        }
        // Goes foreground before the slow tunnel open; a service started with
        // startForegroundService has to do this promptly.
        startForeground(NOTIFICATION_ID, buildNotification(profile))
        changeState(State.Connecting)
        // Main.immediate starts the body at once on the main thread, so Tunnel.open is entered
        // before startRunner returns.
        connectingJob = scope.launch(Dispatchers.Main.immediate) {
            try {
                val tunnel = Tunnel.open(this@VpnService, profile)
                this@VpnService.tunnel = tunnel
                // The totals at connect time are the baseline, so the first traffic report's rates
                // count only traffic since the connection.
                lastTx = tunnel.txTotal
                lastRx = tunnel.rxTotal
                lastTime = SystemClock.elapsedRealtime()
                changeState(State.Connected)
            } catch (e: CancellationException) {
                // Stopped while connecting.
            } catch (e: Exception) {
                Log.w(TAG, e)
                // The class name is used when the exception has no message, so clients always get
                // a reason.
                stopRunner(msg = e.message ?: e.javaClass.name)
            } finally {
                connectingJob = null
            }
        }
    }

    private fun reload() {
        // In any other state the reload is only logged.
        if (state == State.Connecting || state == State.Connected) stopRunner(restart = true)
        else Log.w(TAG, "Reload in state $state")
    }

    /** Closes the tunnel and keeps its traffic; then starts again if [restart], else stops the service. */
    fun stopRunner(restart: Boolean = false, msg: String? = null) {
        // A second stop during Stopping is ignored; moving to Stopping also tells the clients.
        if (state == State.Stopping) return
        changeState(State.Stopping)
        scope.launch(Dispatchers.Main.immediate) {
            // Waits until the open coroutine has finished, so a tunnel it still assigns is seen
            // and closed below.
            connectingJob?.cancelAndJoin()
            tunnel?.let {
                it.close()
                persistTraffic(it)
            }
            tunnel = null
            // On a restart the receiver stays, so RELOAD and CLOSE still work while reconnecting.
            if (!restart && receiverRegistered) {
                unregisterReceiver(receiver)
                receiverRegistered = false
            }
            changeState(State.Stopped, msg)
            // startRunner reads Core.currentProfile again, so a profile switched before RELOAD is
            // the one that connects.
            if (restart) startRunner() else {
                profile = null
                // STOP_FOREGROUND_REMOVE also removes the notification.
                ServiceCompat.stopForeground(this@VpnService, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    /** Adds the tunnel's totals to its profile's row and tells the clients. */
    private fun persistTraffic(tunnel: Tunnel) {
        val id = tunnel.profile.id
        try {
            // For example, a tunnel with tx 1000 and rx 0 adds 1000 to the row's tx; if both
            // totals are 0, nothing is written.
            if (tunnel.txTotal > 0 || tunnel.rxTotal > 0) ProfileManager.getProfile(id)?.let {
                it.tx += tunnel.txTotal
                it.rx += tunnel.rxTotal
                ProfileManager.updateProfile(it)
            }
        } catch (e: Exception) {
            Log.w(TAG, e)
        }
        // Clients are told even when nothing was written or the update failed.
        binder.trafficPersisted(id)
    }

    private fun changeState(state: State, msg: String? = null) {
        // The same state without a message is not sent; a message is always sent, even when the
        // state is unchanged.
        if (this.state == state && msg == null) return
        this.state = state
        binder.stateChanged(state, msg)
    }

    override fun trafficStats(): Pair<Long, TrafficStats>? {
        // Null unless a tunnel exists and the state is Connected.
        val tunnel = tunnel?.takeIf { state == State.Connected } ?: return null
        val now = SystemClock.elapsedRealtime()
        val tx = tunnel.txTotal
        val rx = tunnel.rxTotal
        val elapsed = now - lastTime
        // For example, tx going from 5,000,000 to 5,500,000 over 2000 ms gives 500000 * 1000 /
        // 2000 = 250000 bytes per second.
        val stats = TrafficStats(
            txRate = if (elapsed > 0) (tx - lastTx) * 1000 / elapsed else 0,
            rxRate = if (elapsed > 0) (rx - lastRx) * 1000 / elapsed else 0,
            txTotal = tx,
            rxTotal = rx,
        )
        // Every call moves the baseline, including the one the binder makes for a new listener.
        // Rates therefore cover the time since any caller's previous call.
        lastTx = tx
        lastRx = rx
        lastTime = now
        return tunnel.profile.id to stats
    }

    /**
     * When the profile has no name, the title falls back to the app's label.
     */
    private fun buildNotification(profile: Profile): Notification =
        NotificationCompat.Builder(this, Core.CHANNEL_VPN)
            .setContentTitle(profile.name ?: applicationInfo.loadLabel(packageManager))
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentIntent(Core.configureIntent(this))
            .setOngoing(true)
            .setShowWhen(false)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
}
