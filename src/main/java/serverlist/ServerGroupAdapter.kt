/*
 * Builds a two-level expandable list adapter. Group nodes render through ServerGroupProvider with
 * the group layout. Server nodes render through ServerNodeProvider with the special server layout;
 * that provider receives the click listener and a purchase flag. getItemType maps each node's
 * class to the view type its provider was registered with.
 */
package serverlist

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import app.serverlist.ServerGroupProvider
import app.serverlist.model.GroupNode
import app.serverlist.model.ServerNode

class ServerGroupAdapter(listener: (VpnServer, Int) -> Unit) : BaseNodeAdapter() {
    companion object {
        private const val NODE_GROUP = 0
        private const val NODE_SERVER = 1
    }

    init {
        this.addNodeProvider(ServerGroupProvider(NODE_GROUP, R.layout.item_server_group))
        // The purchase state is read once, when the adapter is built; a later change is not seen here.
        this.addNodeProvider(
            ServerNodeProvider(
                NODE_SERVER, R.layout.item_special_server_node,
                BillingManager.getInstance().hasActivePurchase(),
                listener
            )
        )
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is GroupNode) {
            return NODE_GROUP
        } else if (node is ServerNode) {
            return NODE_SERVER
        }
        // Nodes of any other class get -1, which matches neither registered provider.
        return -1
    }
}
