package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseNode
import app.comparator.Node
import app.comparator.NodeInfo
import app.mapper.RegionMapper

class RegionServerNode(
    val region: NodeInfo.Location2,
    val locationsMap: Map<String, Node>,
    private val servers: MutableList<BaseNode>?
): BaseNode() {

    /**
     * Computed once when the node is built; RegionComparator sorts regions on its ping.
     */
    val bestServer = RegionMapper.bestOf(locationsMap.values)

    override val childNode: MutableList<BaseNode>?
        get() = servers
}
