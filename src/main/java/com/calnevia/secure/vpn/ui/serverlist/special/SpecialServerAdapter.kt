/*
 * Shows tagged servers in collapsible groups. Group nodes are drawn by the group provider, and
 * each server is drawn by the special-node provider, which also receives the click listener.
 * getItemType maps a node's class to a view type, so both constants must match the types the
 * providers registered with.
 */
package com.calnevia.secure.vpn.ui.serverlist.special

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import app.serverlist.model.GroupNode as ServerGroupNode
import app.serverlist.model.ServerNode
import app.serverlist.ServerGroupProvider
import serverlist.ServerNodeProvider as SpecialServerNodeProvider

class SpecialServerAdapter(listener: (VpnServer, Int) -> Unit) :
    BaseNodeAdapter() {

    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_SPECIAL_NODE = 1
    }

    init {
        addNodeProvider(ServerGroupProvider(TYPE_GROUP, R.layout.item_server_group))
        // The purchase flag is read once, when the adapter is built, so later purchase changes do
        // not reach these rows.
        addNodeProvider(
            SpecialServerNodeProvider(
                TYPE_SPECIAL_NODE,
                R.layout.item_special_server_node,
                BillingManager.getInstance().hasActivePurchase(),
                listener
            ))
    }

    /**
     * Nodes that are neither groups nor servers get -1, and no provider is registered for that
     * type.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (val node = data[position]) {
            is ServerGroupNode -> TYPE_GROUP
            is ServerNode -> TYPE_SPECIAL_NODE
            else -> -1
        }
    }
}
