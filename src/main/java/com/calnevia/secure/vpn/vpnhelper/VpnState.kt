/*
 * Lifecycle states of a VPN connection; canStop marks stoppable ones.
 */
package com.calnevia.secure.vpn.vpnhelper

enum class VpnState(val canStop: Boolean = false) {
    Idle,
    PickForUser(true),
    Connecting(true),
    Connected(true),
    Stopping,
    Stopped,
}
