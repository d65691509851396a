package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * childNode keeps the passed list itself; it is not copied.
 */
class GroupNode(
    val title: String,
    val flag: String,
    override val childNode: MutableList<BaseNode>
) : BaseExpandNode()
