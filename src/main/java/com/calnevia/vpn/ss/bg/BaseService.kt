package com.calnevia.vpn.ss.bg

import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log
import app.ipc.ShadowsocksService
import app.ipc.ShadowsocksServiceCallback
import com.calnevia.vpn.ss.aidl.TrafficStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BaseService {
    /**
     * The connection's state. canStop is true for PickForUser, Connecting and Connected. The
     * ordinal crosses the binder, and VpnState mirrors these values in the same order.
     */
    enum class State(val canStop: Boolean = false) {
        /**
         * Inserting or reordering values changes the ordinals that clients decode.
         */
        Idle,
        PickForUser(true),
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
    }

    /** What the binder needs from the service it belongs to. */
    interface Interface {
        val state: State
        val profileName: String?

        /** The current profile's id and traffic, or null while not connected. */
        fun trafficStats(): Pair<Long, TrafficStats>?
    }

    /**
     * The service's binder (IShadowsocksService). Clients register a callback for state changes
     * and traffic-persisted notices, and ask for traffic updates every so many milliseconds with
     * setInterval (0 stops them). Callbacks are called on the main thread.
     */
    class Binder(private val service: Interface) : ShadowsocksService.ServiceStub() {
        private val scope = MainScope()
        /**
         * RemoteCallbackList drops a dead client's callback. This override also drops its traffic
         * listener.
         */
        private val callbacks = object : RemoteCallbackList<ShadowsocksServiceCallback>() {
            override fun onCallbackDied(callback: ShadowsocksServiceCallback, cookie: Any?) {
                super.onCallbackDied(callback, cookie)
                // Launched on the main scope, the only thread that touches bandwidthListeners.
                scope.launch { stopListening(callback) }
            }
        }

        /** Callback binder -> update interval in ms; read and written on the main thread only. */
        private val bandwidthListeners = mutableMapOf<IBinder, Long>()
        private var trafficLoop: Job? = null

        override fun getState() = service.state.ordinal

        override fun getProfileName() = service.profileName ?: "Idle"

        override fun attachCallback(callback: ShadowsocksServiceCallback) {
            callbacks.register(callback)
        }

        /** The one-way form of attachCallback. */
        override fun registerCallback(callback: ShadowsocksServiceCallback) {
            callbacks.register(callback)
        }

        override fun unregisterCallback(callback: ShadowsocksServiceCallback) {
            // Main.immediate removes the listener at once when already on the main thread,
            // otherwise posts it. The list itself is unregistered at once either way.
            scope.launch(Dispatchers.Main.immediate) { stopListening(callback) }
            callbacks.unregister(callback)
        }

        override fun setInterval(callback: ShadowsocksServiceCallback, interval: Long) {
            scope.launch(Dispatchers.Main.immediate) {
                // An interval of 0 or less removes the listener, the same as unregistering it.
                if (interval <= 0) return@launch stopListening(callback)
                // Keyed by asBinder(): each binder call may bring a new proxy object, but the
                // binder stays the same.
                val isNew = bandwidthListeners.put(callback.asBinder(), interval) == null
                // A new listener hears the current totals at once rather than after one interval.
                if (isNew) service.trafficStats()?.let { (id, stats) ->
                    try {
                        // Rates are zeroed because this listener has no earlier sample. The call
                        // also moves the service's sample point, so the loop's next rates cover
                        // only the time since.
                        callback.onTrafficUpdated(id, stats.copy(txRate = 0, rxRate = 0))
                    } catch (e: RemoteException) {
                        Log.w(TAG, e)
                    }
                }
                // One loop serves all listeners. It is started only when none is running.
                if (trafficLoop?.isActive != true) trafficLoop = scope.launch { sendTraffic() }
            }
        }

        private fun stopListening(callback: ShadowsocksServiceCallback) {
            bandwidthListeners.remove(callback.asBinder())
            if (bandwidthListeners.isEmpty()) {
                trafficLoop?.cancel()
                trafficLoop = null
            }
        }

        private suspend fun sendTraffic() {
            while (true) {
                // Waits for the shortest interval among the listeners, e.g. 1000 and 500 ms give
                // 500. It returns when none are left.
                delay(bandwidthListeners.values.minOrNull() ?: return)
                // While not connected there is no report this round, and the loop keeps waiting.
                val (id, stats) = service.trafficStats() ?: continue
                // Only callbacks that asked for traffic hear it. Callbacks registered only for
                // state are skipped.
                broadcast { if (bandwidthListeners.containsKey(it.asBinder())) it.onTrafficUpdated(id, stats) }
            }
        }

        /** Tells every callback; call on the main thread only (broadcasts cannot nest). */
        private fun broadcast(work: (ShadowsocksServiceCallback) -> Unit) {
            // beginBroadcast must be paired with finishBroadcast even when work throws, or the
            // next broadcast fails.
            val count = callbacks.beginBroadcast()
            try {
                repeat(count) {
                    try {
                        work(callbacks.getBroadcastItem(it))
                    } catch (e: RemoteException) {
                        // The client is gone; RemoteCallbackList drops it.
                    } catch (e: Exception) {
                        Log.w(TAG, e)
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }

        fun stateChanged(state: State, msg: String?) {
            val profileName = service.profileName
            broadcast { it.onStateChanged(state.ordinal, profileName, msg) }
        }

        /** The traffic of the profile has been written to its row. */
        fun trafficPersisted(profileId: Long) = broadcast { it.onTick(profileId) }

        fun close() {
            // Cancels the traffic loop and pending listener updates before the list is killed.
            scope.cancel()
            bandwidthListeners.clear()
            // After kill() the list takes no new callbacks.
            callbacks.kill()
        }
    }

    private const val TAG = "BaseService"
}
