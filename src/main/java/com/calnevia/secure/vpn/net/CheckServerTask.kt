/*
 * Keeps a list of VPN servers and a concurrent map of the ones whose connect-time test gave a
 * positive delay, and picks connection candidates from them. setServers replaces the list, clears
 * the map and hands one background task per server to BackgroundExecutor. repair runs the same
 * scan with its own result map and a latch, and posts progress and a final answer on the main
 * thread. loadServer stores each measured delay on the server and, when it is positive, adds the
 * server to availableServers. getBestServers reads that map and prefers servers whose delay lies
 * within a margin of the fastest one.
 */
package com.calnevia.secure.vpn.net

import android.content.Context
import app.concurrent.BackgroundExecutor
import app.task.ProcessTask
import app.task.ScanTask
import app.task.ServiceTask
import app.utils.MainThreadHandler
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.vpn.socket.SocketChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Process-wide singleton; setContext (init) must run before setServers, or the lateinit context
 * throws.
 */
class CheckServerTask {

    private lateinit var context: Context

    /**
     * Replaced by setServers and repair; getBestServers falls back to it while no server has
     * answered.
     */
    val servers = mutableListOf<VpnServer>()
    /**
     * Keyed by server address and written from background tasks, hence the concurrent map.
     */
    val availableServers: ConcurrentHashMap<String, VpnServer> = ConcurrentHashMap()


    fun getAvailableServerCount(): Int {
        return availableServers.size
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun init(context: Context) = setContext(context)

    /** Reports a repair's progress, 0 to 100, then whether any server answered; both on the main thread. */
    interface LoadCallback {
        fun onProgress(progress: Int)
        fun onResult(result: Boolean)
    }

    companion object {
        /**
         * Created on the first getInstance call; Kotlin's lazy synchronizes that first creation by
         * default.
         */
        private val instance = lazy { CheckServerTask() }
        fun getInstance() = instance.value

        @JvmStatic
        fun loadServer(host: String, port: String, server: VpnServer, checkServerTask: CheckServerTask) {
            // The measured time is stored on the server itself, and later filtering reads it from
            // there; a non-positive value leaves the map unchanged.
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
            // The router maps each address; only a result with exactly one colon, giving host and
            // port, is submitted, and other results are skipped.
            val addr = SocketChannel.initRouter(context.applicationContext, item.addr)
            try {
                val parts = addr.split(":")
                if (parts.size == 2) {
                    val host = parts[0]
                    val port = parts[1]
                    BackgroundExecutor.getInstance().execute(ServiceTask(host, port, item, this))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * availableServers is cleared, so results from earlier server lists do not remain.
     */
    fun setServers(servers: List<VpnServer>) {
        this.servers.clear()
        this.servers.addAll(servers)
        availableServers.clear()
        pingServers(this.servers)
    }

    /**
     * Pings every server of the list again, as setServers does, while the callback gets the share
     * done; onResult tells whether any of them answered.
     */
    fun repair(list: List<VpnServer>, callback: LoadCallback) {
        servers.clear()
        servers.addAll(list)
        val reached = ConcurrentHashMap<String, VpnServer>()
        // The latch counts one per server, so an empty list lets the result fire at once with
        // false.
        val latch = CountDownLatch(list.size)
        MainThreadHandler.post(ProcessTask(callback, 0))
        for (item in list) {
            // An address the router does not map to "host:port" is not pinged and counts as
            // unreachable.
            val addr = SocketChannel.initRouter(context.applicationContext, item.addr).split(":")
            val port = if (addr.size == 2) addr[1] else ""
            BackgroundExecutor.getInstance().execute(
                ScanTask(addr[0], port, item, reached, latch, this, list, callback)
            )
        }
        // Waiting on the latch happens on the IO dispatcher, off the main thread; the result goes
        // to the main thread only after every scan has counted down.
        GlobalScope.launch(Dispatchers.IO) {
            checkAvailableServersEx(latch)
            withContext(Dispatchers.Main) {
                callback.onResult(reached.isNotEmpty())
            }
        }
    }

    object LoaderTasks {
        object ServerLoaderTask {
            /**
             * One server of a repair: pings it, keeps it in reached when it answers, and posts the
             * progress before counting the latch down, so the result comes after the last progress.
             */
            @JvmStatic
            fun runScan(
                host: String, port: String, server: VpnServer,
                reached: ConcurrentHashMap<String, VpnServer>, latch: CountDownLatch,
                checkServerTask: CheckServerTask, list: List<VpnServer>, callback: LoadCallback
            ) {
                try {
                    // loadServer also writes the server into this task's availableServers, so hits
                    // from a repair show up there as well, and repair never clears that map.
                    loadServer(host, port, server, checkServerTask)
                    if (server.delay > 0) {
                        reached[server.addr] = server
                    }
                } catch (e: Exception) {
                    // The -1 falls outside the positive range that findFastestServer accepts.
                    server.delay = -1
                    e.printStackTrace()
                } finally {
                    synchronized(latch) {
                        // Reading the count and counting down under one lock gives each scan a
                        // distinct step: with 4 servers the first finisher sees count 4, so done
                        // is 1 and 25 is posted, and the last finisher posts 100.
                        val done = list.size - latch.count + 1
                        MainThreadHandler.post(ProcessTask(callback, (done * 100 / list.size).toInt()))
                        latch.countDown()
                    }
                }
            }

            @JvmStatic
            fun notifyCallback(callback: LoadCallback, progress: Int) {
                // Forwards a progress value to the callback.
                callback.onProgress(progress)
            }
        }
    }

    private fun isSelectable(it: VpnServer, isPremium: Boolean): Boolean {
        // A server qualifies only with autoConnect set, and VIP servers qualify only for premium
        // users.
        return it.autoConnect && (isPremium || !it.vip)
    }

    /**
     * Upper bound on delay when no fastest server is found.
     */
    val defaultDelay = 600L
    private fun findFastestServer(set: Collection<VpnServer>, isPremium: Boolean): VpnServer? {
        var fastestServer: VpnServer? = null
        return try {
            // Filters on VIP only, not on autoConnect, so the fastest server may be one that
            // getBestServers later excludes; its delay still sets the window.
            set.filter { isPremium || !it.vip }.apply {
                var minValue = Long.MAX_VALUE
                forEach {
                    // Only delays of 1 or more count, and only a strictly smaller delay replaces
                    // the current pick, so ties keep the earliest server; null means no delay was
                    // positive.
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

    /**
     * Gives the same result as getBestServers.
     */
    fun getAllServers(): List<VpnServer> = getBestServers()

    fun getBestServers(): List<VpnServer> {
        return try {
            // Billing state decides whether VIP servers qualify.
            val isPremium = BillingManager.getInstance().isVip()
            val availableSet = mutableListOf<VpnServer>()
            if (availableServers.isEmpty()) {

                // Before any server answers, every selectable server of the list is returned in
                // list order, unshuffled.
                return mutableListOf<VpnServer>().apply {
                    servers.forEach {
                        if (isSelectable(it, isPremium)) {
                            add(it)
                        }
                    }
                }
            } else {
                // Copies the map's values so the filters below work on one snapshot while scans
                // may still be adding servers.
                availableServers.values.apply {
                    availableSet.addAll(this)
                }
                try {
                    // Keep servers whose delay is below the fastest one plus the configured margin
                    var availableTime = defaultDelay
                    findFastestServer(availableSet, isPremium)?.apply {
                        // The window is relative to the fastest delay, e.g. fastest 120 plus
                        // margin 600 keeps delays below 720.
                        availableTime = delay + DataProvider.getInstance().vpnServerProvider.getDelayMargin()
                    }

                    // Shuffling spreads the choice among servers of similar speed; if none fits
                    // the window, all selectable answered servers are shuffled instead.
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
            // Any failure, including one in the billing lookup, gives an empty list.
            e.printStackTrace()
            emptyList()
        }
    }
}
