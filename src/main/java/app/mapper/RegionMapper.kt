package app.mapper

import com.calnevia.secure.vpn.dataprovider.model.VpnServer

object RegionMapper {

    /**
     * The fastest of a region's servers (lowest delay of at least 1), or null when none answered.
     */
    fun bestOf(servers: Collection<VpnServer>): VpnServer? {
        // An empty collection gives null. Otherwise the first server's findFastestServer picks
        // from the whole collection.
        return servers.firstOrNull()?.findFastestServer(servers)
    }
}
