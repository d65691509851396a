// THROWAWAY (servers helper): only to compile-check and try the server list; the data helper writes these.
package com.calnevia.secure.vpn.dataprovider

import android.content.Context
import com.calnevia.secure.vpn.dataprovider.config.ServerConfig
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProvider

class DataProvider {
    var serverConfig: ServerConfig = ServerConfig()
    var vpnServerProvider: VpnServerProvider = object : VpnServerProvider {
        override fun getServers(): List<VpnServer> = serverConfig.serverProfile?.locations ?: emptyList()
        override fun getGroups(): List<VpnGroup> = serverConfig.serverProfile?.groups ?: emptyList()
        override fun getServerById(id: Int): VpnServer? = getServers().firstOrNull { it.id == id }
    }

    fun initialize(context: Context) {}

    companion object {
        private val instance = DataProvider()
        fun getInstance(): DataProvider = instance
    }
}
