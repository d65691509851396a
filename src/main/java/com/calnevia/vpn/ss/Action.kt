package com.calnevia.vpn.ss

/** Intent actions between the app and its VPN service. */
object Action {
    /** Binds the service's own binder (IShadowsocksService), not VpnService's. */
    const val SERVICE = "com.calnevia.vpn.ss.SERVICE"

    /** Broadcasts, sent to this package only: stop the service, or restart it with the current profile. */
    const val CLOSE = "com.calnevia.vpn.ss.CLOSE"
    /**
     * RELOAD acts only while connecting or connected. CLOSE acts in any state but Stopping.
     */
    const val RELOAD = "com.calnevia.vpn.ss.RELOAD"
}
