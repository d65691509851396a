package com.calnevia.secure.vpn.dataprovider.vpnserver

import com.calnevia.secure.vpn.dataprovider.model.VpnServer

/** THROWAWAY stand-in of helper data's VpnServerProvider. */
fun interface VpnServerProvider {
    fun getServerByAddr(addr: String): VpnServer
}
