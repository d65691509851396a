/*
 * Binds the collapsible country header rows of the two-level server list: the title, the flag, a
 * count of child locations and an arrow whose rotation shows whether the group is open. A full
 * bind sets the arrow at once. A tap asks the adapter to expand or collapse the group and passes
 * NODE_PAYLOAD, and the payload bind then only animates the arrow.
 */
package app.serverlist

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.free.secure.unblock.vpn.R
import app.serverlist.model.GroupNode
import connection.RegionHelper

class ServerGroupProvider(
    private val itemType: Int,
    override val layoutId: Int,
) : BaseNodeProvider() {

    override val itemViewType: Int
        get() = itemType

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as GroupNode
        helper.setText(R.id.name, node.title)
        RegionHelper.loadFlag(context, node.flag, helper.getView<AppCompatImageView>(com.chad.library.R.id.icon))
        // Only more than one child selects text_locations2. For example, 3 children format
        // text_locations2 with 3, while 1 or 0 children use text_locations1.
        val locations = if (node.childNode.size > 1) {
            R.string.text_locations2
        } else {
            R.string.text_locations1
        }
        helper.setText(R.id.total, String.format(context.getString(locations), node.childNode.size))
        // A full bind snaps the arrow without animation, so a recycled view shows the current
        // expanded state straight away.
        animateArrow(helper, node, false)
    }

    /**
     * Only an Int payload equal to NODE_PAYLOAD animates the arrow. Any other payload does nothing
     * here, so the title, flag and count are not rebound on expand or collapse.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        payloads.forEach {
            if (it is Int && it == NODE_PAYLOAD) {
                animateArrow(helper, item as GroupNode, true)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Passing NODE_PAYLOAD makes the resulting item change come back through the payload
        // overload above instead of a full rebind.
        getAdapter()?.expandOrCollapse(position, true, true, NODE_PAYLOAD)
    }

    /**
     * An expanded group maps to 0 degrees and a collapsed one to 180. When animated, the arrow
     * rotates there over 200 ms with deceleration and the method returns early. Otherwise the last
     * line sets the rotation directly.
     */
    fun animateArrow(helper: BaseViewHolder, node: GroupNode, animated: Boolean) {
        val arrow = helper.getView<AppCompatImageView>(R.id.arrow)
        val rotation: Float
        if (node.isExpanded) {
            rotation = 0F
            if (animated) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(rotation)
                    .start()
                return
            }
        } else {
            rotation = 180F
            if (animated) {
                ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(rotation)
                    .start()
                return
            }
        }

        arrow.rotation = rotation
    }

    companion object {
        // Payload passed on expand/collapse so that only the arrow is updated
        private const val NODE_PAYLOAD = 110
    }
}
