// THROWAWAY (servers helper): only to compile-check and try the server list; the data helper writes
// ServerConfig (this one reads the location config straight from the Remote Config stand-in's file).
package com.calnevia.secure.vpn.dataprovider.config

import app.utils.MainThreadHandler
import com.calnevia.commontools.utils.RemoteConfigKeys
import com.calnevia.secure.vpn.dataprovider.model.ServerProfile
import java.io.File
import org.json.JSONObject

open class ServerConfig {
    var serverProfile: ServerProfile? = null
    var updateCount = 0

    open fun updateServersData(checkServer: Boolean = false, listener: (Boolean) -> Unit) {
        updateCount++
        val path = System.getProperty("remoteconfig.file")
        var updated = false
        if (!path.isNullOrEmpty()) {
            val text = JSONObject(File(path).readText()).optString(RemoteConfigKeys.locationConfigKey())
            ServerProfile.parseServerProfile(text)?.takeIf { it.isUsable() }?.let {
                serverProfile = it
                updated = true
            }
        }
        MainThreadHandler.post2 { listener(updated) }
    }
}
