// Stands in for the VPN tunnel device: the TUN interface that android.net.VpnService.Builder
// .establish() opens, and the native shadowsocks and tun2socks processes that carry its traffic.
// This host has neither. open() only lets the service go on as if the tunnel were up (there is no
// file descriptor), no byte passes (the totals stay at zero), and close() has nothing to release.
package com.calnevia.vpn.ss.bg

import android.net.VpnService
import com.calnevia.vpn.ss.database.Profile

class Tunnel private constructor(val profile: Profile) {
    /** Bytes sent and received through the tunnel since it opened. */
    val txTotal: Long get() = 0L
    val rxTotal: Long get() = 0L

    fun close() {}

    companion object {
        /** Opens the tunnel for the profile on behalf of the service; here it always succeeds. */
        @Suppress("UNUSED_PARAMETER")
        suspend fun open(service: VpnService, profile: Profile): Tunnel = Tunnel(profile)
    }
}
