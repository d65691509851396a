/*
 * Builds the list's two row kinds by registering the group provider as type 0 and the location
 * provider as type 1. Purchase state is read once, at construction, so premium badges only change
 * when the adapter is recreated.
 */
package app.serverlist

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import app.serverlist.model.GroupNode
import app.serverlist.model.RegionServerNode
import com.calnevia.secure.vpn.billing.BillingManager

class ServerTreeAdapter(
    listener: (VpnGroup.Region, Int) -> Unit,
) : BaseNodeAdapter() {

    init {
        addNodeProvider(ServerGroupProvider(0, R.layout.item_server_group))
        addNodeProvider(ServerNodeProvider(1, R.layout.item_server_node, BillingManager.getInstance().hasActivePurchase(), listener))
    }

    /**
     * Any node type other than these two maps to -1, which has no registered provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is GroupNode) {
            return 0
        } else if (node is RegionServerNode) {
            return 1
        }
        return -1
    }
}
