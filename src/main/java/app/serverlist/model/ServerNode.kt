/*
 * Wraps one server as a tree node; with no children passed, it has none.
 */
package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.calnevia.secure.vpn.dataprovider.model.VpnServer as Node

class ServerNode(
    val vpnServer: Node,
    private val children: MutableList<BaseNode>? = null
) : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = children
}
