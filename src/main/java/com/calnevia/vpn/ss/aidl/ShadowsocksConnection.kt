/*
 * Holds one client's binding to the VPN service and turns the service's binder events into
 * Callback calls on the main thread. connect binds with Action.SERVICE. onServiceConnected wraps
 * the binder, links to its death if asked, attaches serviceCallback and sends any traffic interval
 * requested earlier. serviceCallback posts each event through the main-thread handler to the
 * current callback. disconnect undoes all of this and drops the callback. The flags
 * connectionActive and callbackRegistered stop binding or unregistering from happening twice.
 */
package com.calnevia.vpn.ss.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import app.ipc.ShadowsocksService
import app.ipc.ShadowsocksServiceCallback
import com.calnevia.vpn.ss.Action
import com.calnevia.vpn.ss.Core
import com.calnevia.vpn.ss.bg.BaseService

/**
 * A client's binding to the VPN service. connect() binds and registers a callback that hears the
 * service's state and traffic; every Callback method is called on the main thread.
 *
 * @param listenForDeath whether to hear (through Callback.onBinderDied) that the service died.
 */
class ShadowsocksConnection(private val listenForDeath: Boolean = false) : ServiceConnection,
    IBinder.DeathRecipient {

    /**
     * Only stateChanged and onServiceConnected must be implemented; the other methods do nothing
     * by default.
     */
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    /**
     * Binder calls arrive on binder threads; posting through this handler moves them onto the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by connect and cleared only by disconnect, so a second connect does nothing until
     * disconnect is called.
     */
    private var connectionActive = false
    private var callbackRegistered = false
    private var callback: Callback? = null
    private var binder: IBinder? = null
    /**
     * The last interval asked for, kept so that a connection made later still sends it.
     */
    private var bandwidthTimeout = 0L

    var service: IShadowsocksService? = null
        private set

    private val serviceCallback = object : ShadowsocksServiceCallback.CallbackStub() {
        override fun onStateChanged(state: Int, profileName: String?, message: String?) {
            // The callback is read when the event arrives, so events that come after disconnect
            // are dropped.
            val callback = callback ?: return
            // The int is an ordinal and is mapped back by position, so it depends on both sides
            // listing State in the same order. For example, 3 becomes Connected.
            handler.post { callback.stateChanged(BaseService.State.values()[state], profileName, message) }
        }

        override fun onTrafficUpdated(id: Long, stats: TrafficStats) {
            val callback = callback ?: return
            handler.post { callback.trafficUpdated(id, stats) }
        }

        override fun onTick(id: Long) {
            val callback = callback ?: return
            handler.post { callback.trafficPersisted(id) }
        }
    }

    /** Asks for traffic updates every [interval] ms while connected; 0 stops them. */
    fun setTrafficInterval(interval: Long) {
        try {
            val service = service
            if (service != null && callbackRegistered && (interval > 0 || bandwidthTimeout > 0)) {
                service.setInterval(serviceCallback, interval)
            }
        } catch (e: RemoteException) {
        }
        // The value is stored even when the remote call failed or was skipped.
        bandwidthTimeout = interval
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A service that refuses the bind gives no binder.
        binder ?: return
        this.binder = binder
        val service = ShadowsocksService.ServiceStub.asInterface(binder)
        this.service = service
        try {
            if (listenForDeath) binder.linkToDeath(this, 0)
            // This check is outside the RemoteException catch, so attaching twice without
            // unregistering throws IllegalStateException out of this method.
            check(!callbackRegistered)
            service.attachCallback(serviceCallback)
            callbackRegistered = true
            if (bandwidthTimeout > 0) service.setInterval(serviceCallback, bandwidthTimeout)
        } catch (e: RemoteException) {
        }
        // This is called even when attaching or linking failed with a RemoteException.
        callback?.onServiceConnected(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // This must run before service is cleared, because unregisterCallback needs the service to
        // reach it.
        unregisterCallback()
        callback?.onServiceDisconnected()
        service = null
        binder = null
    }

    /**
     * Runs on a binder thread. binder is kept so that disconnect can still unlink it; only the
     * client's notice is posted to the main thread.
     */
    override fun binderDied() {
        service = null
        callbackRegistered = false
        callback?.let { handler.post { it.onBinderDied() } }
    }

    private fun unregisterCallback() {
        val service = service
        if (service != null && callbackRegistered) try {
            service.unregisterCallback(serviceCallback)
        } catch (e: RemoteException) {
        }
        callbackRegistered = false
    }

    fun connect(context: Context, callback: Callback) {
        if (connectionActive) return
        connectionActive = true
        this.callback = callback
        val intent = Intent(context, Core.serviceClass).setAction(Action.SERVICE)
        // BIND_AUTO_CREATE creates the service if it is not running, so binding alone can bring it
        // up.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun disconnect(context: Context) {
        unregisterCallback()
        if (connectionActive) try {
            // unbindService runs only after a connect, so calling disconnect before connect is
            // harmless.
            context.unbindService(this)
        } catch (e: IllegalArgumentException) {
            // Already unbound.
        }
        connectionActive = false
        if (listenForDeath) try {
            // unlinkToDeath throws NoSuchElementException when no link exists, for example when
            // linking failed.
            binder?.unlinkToDeath(this, 0)
        } catch (e: NoSuchElementException) {
        }
        binder = null
        service = null
        callback = null
    }
}
