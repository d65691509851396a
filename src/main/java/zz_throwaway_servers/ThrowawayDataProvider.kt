// THROWAWAY (servers helper): only to compile-check the server list; the data helper writes these.
package com.calnevia.secure.vpn.dataprovider

import com.calnevia.secure.vpn.dataprovider.config.ServerConfig
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProvider

class DataProvider {
    lateinit var serverConfig: ServerConfig
    lateinit var vpnServerProvider: VpnServerProvider

    companion object {
        private val instance = DataProvider()
        fun getInstance(): DataProvider = instance
    }
}
