package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseNode
import app.comparator.Node

/**
 * childNode returns the passed list as is, or null when none was given.
 */
class ServerNode(
    val vpnServer: Node,
    private val children: MutableList<BaseNode>?
) : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = children
}
