// THROWAWAY (servers helper): only to compile-check the server list; the data helper writes ServerConfig.
package com.calnevia.secure.vpn.dataprovider.config

open class ServerConfig {
    open fun updateServersData(checkServer: Boolean = false, listener: (Boolean) -> Unit) {
        listener(false)
    }
}
