package com.calnevia.secure.vpn.net

import android.content.Context
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.vpn.socket.SocketChannel
import java.util.concurrent.ConcurrentHashMap

import executor.TaskExecutor

/**
 * Process-wide singleton; setContext must run before setServers, or the lateinit context throws.
 */
class CheckServerTask {

    private lateinit var context: Context

    val servers = mutableListOf<VpnServer>()
    val availableServers: ConcurrentHashMap<String, VpnServer> = ConcurrentHashMap()


    fun getAvailableServerCount(): Int {
        return availableServers.size
    }

    fun setContext(context: Context) {
        this.context = context
    }

    companion object {
        private val instance = lazy { CheckServerTask() }
        fun getInstance() = instance.value

        /**
         * Runs on the executor thread; only servers with a positive delay are recorded, keyed by
         * addr, so a later result for the same addr replaces the earlier one.
         */
        private fun pingServer(host: String, port: String, server: VpnServer, checkServerTask: CheckServerTask) {
            server.delay = HttpTest.measureConnectTime(host, port.toInt())
            if (server.delay > 0) {
                checkServerTask.availableServers[server.addr] = server
            }
        }
    }

    private fun pingServers(list: List<VpnServer>) {
        // A single server counts as available without waiting for its ping
        if (list.size == 1) {
            availableServers[list[0].addr] = list[0]
        }
        for (item in list) {
            // The router-mapped address must be exactly "host:port"; any other shape is skipped
            // and never pinged.
            val addr = SocketChannel.initRouter(context.applicationContext, item.addr)
            try {
                val list = addr.split(":")
                if (list.size == 2) {
                    val host = list[0]
                    val port = list[1]
                    TaskExecutor.getInstance().execute {
                        pingServer(host, port, item, this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * availableServers is not cleared, so results from earlier server lists remain.
     */
    fun setServers(servers: List<VpnServer>) {
        this.servers.clear()
        this.servers.addAll(servers)
        pingServers(this.servers)
    }

    private fun isSelectable(it: VpnServer, isPremium: Boolean): Boolean {
        return it.autoConnect && (isPremium || !it.vip)
    }

    val defaultDelay = 600L
    /**
     * Only delays of 1 or more count; ties keep the first server seen.
     */
    private fun findFastestServer(set: Collection<VpnServer>, isPremium: Boolean): VpnServer? {
        var fastestServer: VpnServer? = null
        return try {
            set.filter { isPremium || !it.vip }.apply {
                var minValue = Long.MAX_VALUE
                forEach {
                    if (it.delay in 1..<minValue) {
                        fastestServer = it
                        minValue = it.delay
                    }
                }
            }
            fastestServer
        } catch (e: Exception) {
            fastestServer
        }
    }

    fun getBestServers(): List<VpnServer> {
        return try {
            val isPremium = BillingManager.getInstance().isVip()
            val availableSet = mutableListOf<VpnServer>()
            // Before any ping succeeds, every selectable configured server is returned,
            // unshuffled.
            if (availableServers.isEmpty()) {

                return mutableListOf<VpnServer>().apply {
                    servers.forEach {
                        if (isSelectable(it, isPremium)) {
                            add(it)
                        }
                    }
                }
            } else {
                availableServers.values.apply {
                    availableSet.addAll(this)
                }
                try {
                    // Keep servers whose delay is below the fastest one plus the configured margin
                    var availableTime = defaultDelay
                    findFastestServer(availableSet, isPremium)?.apply {
                        // The window is relative to the fastest delay, e.g. fastest 120 plus
                        // expiry 600 keeps delays below 720.
                        availableTime = delay + DataProvider.getInstance().getVpnServerProvider().getCacheExpiry()
                    }

                    return (mutableListOf<VpnServer>().apply {
                        availableSet.forEach {
                            if (isSelectable(it, isPremium) && it.delay < availableTime) {
                                add(it)
                            }
                        }
                    }.takeIf {
                        it.isNotEmpty()
                    } ?: mutableListOf<VpnServer>().apply {
                        availableSet.forEach {
                            if (isSelectable(it, isPremium)) {
                                add(it)
                            }
                        }
                    }).shuffled()

                } catch (e: Exception) {
                    return mutableListOf<VpnServer>().apply {
                        availableSet.forEach {
                            if (isSelectable(it, isPremium)) {
                                add(it)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
