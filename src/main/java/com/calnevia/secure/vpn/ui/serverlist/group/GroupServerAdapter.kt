/*
 * Builds a two-level expandable list in which country group headers hold region rows, each row
 * type drawn by its own node provider. The library picks the provider whose registered type equals
 * the number getItemType returns, so the two constants must match the types passed to
 * addNodeProvider.
 */
package com.calnevia.secure.vpn.ui.serverlist.group

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import app.serverlist.model.GroupNode
import app.serverlist.model.RegionServerNode as RegionNode
import app.serverlist.ServerGroupProvider as GroupNodeProvider
import app.serverlist.ServerNodeProvider as RegionNodeProvider

class GroupServerAdapter(listener: (region: VpnGroup.Region, position: Int) -> Unit) : BaseNodeAdapter() {

    init {
        addNodeProvider(GroupNodeProvider(ITEM_GROUP, R.layout.item_server_group))
        // The purchase state is read once, when the adapter is constructed, and the region
        // provider keeps that value for the adapter's lifetime.
        addNodeProvider(
            RegionNodeProvider(ITEM_SERVER, R.layout.item_server_node,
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
        } else if (node is RegionNode) {
            return ITEM_SERVER
        }

        return -1
    }
}
