/*
 * Holds one VPN endpoint read from the server list, together with its measured delay, and ranks
 * servers by that delay. findFastestServer, signal and DelayComparator all read delay the same
 * way: values of 1 or more are measurements, while 0 and the default -1 mean no measurement.
 */
package com.calnevia.secure.vpn.dataprovider.model

import java.io.Serializable

class VpnServer(
    var type: Int = -1,
    var protocol: String = "SS",
    var host: String = "",
    var port: Int = 0,
    var addr: String = "",
    var country: String = "",
    var area: String = "",
    var flag: String = "",
    var tag: String = "",
    var special: String = "",
    var vip: Boolean = false,
    var limitSpeed: Boolean = false,
    var delay: Long = -1,
    var autoConnect: Boolean = true,
    var testUrl: String = "",
    var id: Int = 0
): Serializable {
    /**
     * Set once at construction from country and area; changing either later leaves name as it was.
     */
    var name: String = "$country - $area"
    var pickForUser: Boolean = false

    /**
     * Return the fastest server, or null if servers are empty or none has a delay of at least 1
     */
    fun findFastestServer(servers: Collection<VpnServer>): VpnServer? {
        var fastestServer: VpnServer? = null
        try {
            var fastestDelay: Long = Long.MAX_VALUE
            var delay: Long
            for (server in servers) {
                delay = server.delay
                // Delays under 1 are skipped and ties keep the earlier server: delays -1, 250,
                // 120, 120 pick the first 120.
                if (1 <= delay && delay < fastestDelay) {
                    fastestServer = server
                    fastestDelay = delay
                }
            }
        } catch (ex: Exception) {
        }
        return fastestServer
    }

    /**
     * Compares type, protocol, name, address, host, port, flag, tag, vip and limitSpeed but not
     * delay, id, autoConnect, testUrl, special or pickForUser, so a new delay measurement does not
     * change equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is VpnServer) {
            (this === other) || (type == other.type
                    && protocol == other.protocol
                    && name == other.name
                    && addr == other.addr
                    && host == other.host
                    && port == other.port
                    && flag == other.flag
                    && tag == other.tag
                    && vip == other.vip
                    && limitSpeed == other.limitSpeed)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + protocol.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + port
        result = 31 * result + addr.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + area.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + vip.hashCode()
        result = 31 * result + limitSpeed.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    val signal: Int
        get() {
            val delay = this.delay
            // Maps delay to signal bars, e.g. 450 gives 3, while 20000 or any value below 1 gives
            // 0.
            return when {
                1 <= delay && delay < 301 -> 4
                301 <= delay && delay < 501 -> 3
                501 <= delay && delay < 1001 -> 2
                1001 <= delay && delay < 10001 -> 1
                else -> 0
            }
        }

    class DelayComparator : Comparator<VpnServer> {
        override fun compare(o1: VpnServer, o2: VpnServer): Int {
            val delay1 = o1.delay
            val delay2 = o2.delay
            // Positive delays sort ascending and ahead of negative ones; two non-positive delays,
            // or a zero against a positive delay, compare as 0.
            return when {
                delay1 > 0 && delay2 > 0 -> delay1.compareTo(delay2)
                delay1 > 0 && delay2 < 0 -> -1
                delay2 > 0 && delay1 < 0 -> 1
                else -> 0
            }
        }
    }
}
