package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * Lowest positive delay first; negative delays sort after positive ones, and other pairs compare
 * equal.
 */
class VpnServerComparator : Comparator<BaseNode> {

    override fun compare(o1: BaseNode, o2: BaseNode): Int {
        val ping1 = (o1 as ServerNode).vpnServer.delay
        val ping2  = (o2 as ServerNode).vpnServer.delay

        if (ping1 > 0 && ping2 > 0) {
            return ping1.compareTo(ping2)
        } else if (ping1 > 0 && ping2 < 0) {
            return -1
        } else if (ping2 > 0 && ping1 < 0) {
            return 1
        }
        return 0
    }

}
