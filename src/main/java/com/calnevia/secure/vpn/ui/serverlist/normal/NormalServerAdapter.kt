/*
 * Builds the expandable country list in which group headers hold single-server rows, using a
 * provider that reports taps as a VpnServer and its position. The view types returned by
 * getItemType must equal the types registered in init.
 */
package com.calnevia.secure.vpn.ui.serverlist.normal

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import app.serverlist.model.GroupNode
import app.serverlist.model.ServerNode
import app.serverlist.ServerGroupProvider as GroupNodeProvider
import app.serverlist.ui.ServerNodeProvider

class NormalServerAdapter(listener: (server: VpnServer, position: Int) -> Unit) : BaseNodeAdapter() {

    init {
        addNodeProvider(GroupNodeProvider(ITEM_GROUP, R.layout.item_server_group))
        // As in the region list, the purchase state is read once at construction and stays fixed
        // for this adapter's lifetime.
        addNodeProvider(
            ServerNodeProvider(ITEM_SERVER, R.layout.item_server_node,
                BillingManager.getInstance().hasActivePurchase(), listener
            )
        )
    }

    companion object {
        private const val ITEM_GROUP = 0
        private const val ITEM_SERVER = 1
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node: BaseNode = data[position]
        if (node is GroupNode) {
            return ITEM_GROUP
        } else if (node is ServerNode) {
            return ITEM_SERVER
        }

        return -1
    }
}
