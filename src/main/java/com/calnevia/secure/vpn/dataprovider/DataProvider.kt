package com.calnevia.secure.vpn.dataprovider

import android.content.Context
import com.calnevia.secure.vpn.dataprovider.config.ServerConfig
import com.calnevia.secure.vpn.dataprovider.model.AppUpdateInfo
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProvider
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProviderImpl
import settings.AppSettings
import identity.Identity

class DataProvider {
    private constructor()

    companion object {
        // Created on first getInstance() call; Kotlin's lazy default is synchronized, so all
        // threads share one instance.
        private val instance: Lazy<DataProvider> = lazy { DataProvider() }
        fun getInstance(): DataProvider = instance.value
    }

    var appUpdateInfo: AppUpdateInfo? = null
        private set
    lateinit var appSettings: AppSettings
    lateinit var identity: Identity
    lateinit var serverConfig: ServerConfig
    lateinit var vpnServerProvider: VpnServerProvider

    /**
     * Must run before any lateinit property is read, which would otherwise throw. Order matters:
     * ServerConfig needs appSettings, and the provider, identity and appUpdateInfo all read the
     * started config.
     */
    fun initialize(context: Context) {
        appSettings = AppSettings(context)
        serverConfig = ServerConfig(context)
        serverConfig.start(appSettings.isFirstLaunch() || appSettings.isAppUpdated(), appSettings)

        vpnServerProvider = VpnServerProviderImpl(context, appSettings, serverConfig)
        identity = Identity(context, appSettings)
        appUpdateInfo = AppUpdateInfo.fromVersion(serverConfig.getRecentAppVersion())
    }
}
