package com.calnevia.secure.vpn.vpnhelper.ss

import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.calnevia.vpn.ss.database.Profile
import com.calnevia.vpn.ss.database.ProfileManager

/**
 * Fills a profile from its server and the user's settings before it starts, and saves it.
 */
object ProfileConfigurator {
    /** The settings a profile follows (AppSettings.getProfileOptions()). */
    interface ProfileOptions {
        /** Whether only the apps the apps filter enables go through the VPN. */
        val appsFilterEnabled: Boolean
    }

    /** The apps filter's table, ProxyApps (AppDatabase.configDao()). */
    interface ProxyAppsConfig {
        fun getEnabledPackages(): List<String>
    }

    /** The server list (VpnServerProvider.getServerOptions()). */
    interface ServerOptions {
        fun getServerByAddr(addr: String): VpnServer
    }

    fun configure(profile: Profile, options: ProfileOptions, apps: ProxyAppsConfig, servers: ServerOptions) {
        // The provider answers a default server for an unknown address; that one is not this
        // profile's.
        val server = servers.getServerByAddr(profile.addr).takeIf { it.addr == profile.addr }
        if (server != null) {
            profile.name = server.name
            profile.flag = server.flag
            profile.host = server.host
            profile.remotePort = server.port
            profile.premium = server.vip
            profile.pickForUser = server.pickForUser
            // An empty test URL leaves the profile's plugin as it was.
            if (server.testUrl.isNotEmpty()) profile.plugin = server.testUrl
        }
        profile.proxyApps = options.appsFilterEnabled
        // Bypass is always off, so the list below names the apps that go through the VPN, not
        // those that skip it.
        profile.bypass = false
        // One package per line, e.g. "a" and "b" give "a\nb". With the filter off the list is
        // cleared.
        profile.individual = if (profile.proxyApps) apps.getEnabledPackages().joinToString("\n") else ""
        // Saved even when no server matched, so the filter settings still apply.
        ProfileManager.updateProfile(profile)
    }
}
