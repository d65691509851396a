package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import app.mapper.RegionMapper

class RegionServerNode(
    val region: VpnGroup.Region,
    val locationsMap: Map<Int, VpnServer>,
    private val servers: MutableList<BaseNode>? = null
): BaseNode() {

    /**
     * Computed once when the node is built; RegionComparator sorts regions on its delay.
     */
    val bestServer = RegionMapper.bestOf(locationsMap.values)

    /**
     * True when one of the region's servers answered its check (delay above 0).
     */
    val isAvailable: Boolean
        get() = locationsMap.values.any { it.delay > 0 }

    override val childNode: MutableList<BaseNode>?
        get() = servers
}
