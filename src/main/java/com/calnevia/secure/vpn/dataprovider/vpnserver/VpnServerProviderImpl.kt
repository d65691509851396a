/*
 * Answers server and region lookups from the server profile held in ServerConfig, and falls back
 * to DefaultServers when a lookup finds nothing. Servers are found by id or address with linear
 * scans over the profile's locations. Regions either come from the profile's groups or are built
 * on the fly from servers that share country, area and type. Only getGroups and the no-argument
 * getServers check that the profile is usable; the other lookups read it as it is.
 * getSelectedRegion reads the stored choice from AppSettings and resolves it through the same
 * region search that findRegion uses.
 */
package com.calnevia.secure.vpn.dataprovider.vpnserver

import android.content.Context

import com.calnevia.secure.vpn.dataprovider.config.ServerConfig
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import com.calnevia.secure.vpn.dataprovider.model.VpnServer

import defaults.DefaultServers
import settings.AppSettings

internal class VpnServerProviderImpl(
    private val context: Context,
    private val appSettings: AppSettings,
    private val serverConfig: ServerConfig
) : VpnServerProvider {
    /**
     * Returns the first region, in group order, whose locations_id lists the id; the return inside
     * apply leaves the whole method, and null means there is no profile or no match.
     */
    private fun getRegionByLocationId(id: Int): VpnGroup.Region? {
        serverConfig.serverProfile?.apply {
            groups.forEach { group ->
                group.regions.forEach { region ->
                    if (region.locations_id.contains(id)) {
                        return region
                    }
                }
            }
        }
        return null
    }

    override fun checkServerData(): Boolean {
        // Asks for a refresh with true as the first argument and drops the callback, so the
        // returned true does not depend on what the update does.
        serverConfig.updateServersData(true) {
            // The update result is not used here
        }
        return true
    }

    override fun getRegionByAddr(addr: String): VpnGroup.Region? {
        val server = getServerByAddr(addr)
        // Servers marked pickForUser get null; every other server is mapped to a region by its id,
        // including the default server that getServerByAddr gives for an unknown address.
        return if (!server.pickForUser) {
            getRegionByLocationId(server.id)
        } else null
    }

    override fun getServerById(id: Int): VpnServer? {

        try {
            serverConfig.serverProfile?.apply {
                locations.forEach {
                    if (id == it.id) {
                        return it
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while scanning is printed and treated as not found.
            e.printStackTrace()
        }
        return null
    }

    // Non-positive values from the config fall back to 600
    override fun getDelayMargin() = serverConfig.getLastUpdateTime().takeIf { it > 0 } ?: 600L

    override fun getGroups() =
        serverConfig.serverProfile?.takeIf { it.isUsable() }?.groups
            ?: emptyList()


    override fun getServers(): List<VpnServer> =
        serverConfig.serverProfile?.takeIf { it.isUsable() }?.locations
            ?: emptyList()

    /**
     * Each id takes the first server with that id; ids with no server are skipped, and a repeated
     * id adds the same server again.
     */
    override fun getServersByIds(ids: List<Int>): List<VpnServer> {
        val result: MutableList<VpnServer> = arrayListOf()
        ids.forEach {
            serverConfig.serverProfile?.apply {
                for (server in locations) {
                    if (it == server.id) {
                        result.add(server)
                        break
                    }
                }
            }
        }
        // The result is ordered by DelayComparator, not by the order of the ids.
        result.sortWith(VpnServer.DelayComparator())
        return result
    }

    override fun getServerByAddr(addr: String): VpnServer {
        try {
            serverConfig.serverProfile?.apply {
                locations.forEach {
                    if (addr == it.addr) {
                        return it
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike getServerById, an unknown address gives the default server rather than null.
        return DefaultServers.getDefaultServer(context)
    }

    override fun getConfig(): String {
        return serverConfig.getBypassAppsConfig()
    }

    override fun getIpCheckUrl(): String {
        // A missing or empty testIP falls back to a built-in address.
        return serverConfig.serverProfile?.testIP.let { it.orEmpty().ifEmpty { "https://icanhazip.com" } }
    }

    override fun getSelectedRegion(): VpnGroup.Region {
        // An empty id or "auto" means no manual choice, and an id that names no region and no
        // servers also gives the default region.
        return appSettings.getSelectedRegionId().takeIf { it.isNotEmpty() && "auto" != it }?.let { regionId ->
            serverConfig.serverProfile?.apply {
                groups.forEach {
                    it.regions.forEach { region ->
                        if (regionId == region.id) {
                            return region
                        }
                    }
                }
            }
            // This is reached only when no profile region matched, so findRegion adds only the
            // region built from list-picked servers.
            findRegion(regionId) ?: DefaultServers.getDefaultRegion(context)
        } ?: DefaultServers.getDefaultRegion(context)

    }

    override fun getSpeedTestUrl(): String {
        return "http://127.0.0.1:10002/speed-test"
    }

    override fun getDefaultTestUrl(): String = serverConfig.serverProfile?.testUrl.orEmpty()

    override fun findRegion(id: String): VpnGroup.Region? {
        if ("auto" == id) return DefaultServers.getDefaultRegion(context)
        // When ids collide, profile regions win over the server-built region below.
        serverConfig.serverProfile?.groups?.forEach { group ->
            group.regions.forEach { region ->
                if (id == region.id) return region
            }
        }
        // A server picked from the list (ServersActivity.regionOf) is a region of its own: the
        // servers whose country, area and type (1 for VIP, else 0) make up the id.
        val servers = serverConfig.serverProfile?.locations.orEmpty()
            .filter { !it.pickForUser && id == it.country + it.area + (if (it.vip) 1 else 0) }
        // The region takes flag, country, area and type from the first matching server and lists
        // the ids of all matches; with no match the result is null.
        return servers.firstOrNull()?.let {
            VpnGroup.Region(it.flag, it.country, it.area, if (it.vip) 1 else 0, servers.map(VpnServer::id))
        }
    }

    /**
     * An unknown key gives an empty list; otherwise the region's servers come back sorted by
     * delay, as in getServersByIds.
     */
    override fun getServers(groupKey: String): List<VpnServer> =
        findRegion(groupKey)?.let { getServersByIds(it.locations_id) } ?: emptyList()

}
