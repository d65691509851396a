package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * childNode is a copy of the passed list.
 */
class GroupNode(
    val title: String,
    val flag: String,
    children: List<BaseNode>
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode> = children.toMutableList()
}
