/*
 * Orders regions by the delay of their best server, from lowest positive delay up.
 */
package app.serverlist.model

import com.chad.library.adapter.base.entity.node.BaseNode

class RegionComparator : Comparator<BaseNode> {

    override fun compare(o1: BaseNode, o2: BaseNode): Int {

        val region1 = (o1 as RegionServerNode)
        val region2 = (o2 as RegionServerNode)


        val ping1 = region1.bestServer?.delay
        val ping2 = region2.bestServer?.delay


        // A region with a best server sorts before one without.
        if (ping1 != null && ping2 == null) return -1
        if (ping1 == null && ping2 != null) return 1
        if (ping1 != null && ping2 != null) {
            // Positive delays compare numerically, so 45 ms sorts before 120 ms. A positive delay
            // sorts before a negative one.
            if (ping1 > 0 && ping2 > 0) {
                return ping1.compareTo(ping2)
            } else if (ping1 > 0 && ping2 < 0) {
                return -1
            } else if (ping2 > 0 && ping1 < 0) {
                return 1
            } else if (ping1 <= 0 && ping2 <= 0) {
                // When neither delay is positive, or neither region has a best server, regions
                // with any responding server come first.
                val available1 = region1.isAvailable
                val available2 = region2.isAvailable

                if (available1 && !available2) return -1
                if (available2 && !available1) return 1
            }
        } else {
            val available1 = region1.isAvailable
            val available2 = region2.isAvailable

            if (available1 && !available2) return -1
            if (available2 && !available1) return 1
        }

        return 0
    }

}
