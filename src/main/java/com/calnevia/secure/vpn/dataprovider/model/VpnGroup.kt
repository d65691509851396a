package com.calnevia.secure.vpn.dataprovider.model

import android.content.Context
import com.fast.free.secure.unblock.vpn.R
import java.io.Serializable

data class VpnGroup(
    val flag: String,
    val country: String,
    val order: Int,
    val regions: List<Region>
) {

    data class Region(
        val flag: String,
        val country: String,
        val areas: String,
        val type: Int = 0,
        val locations_id: List<Int>
    ): Serializable {
        /**
         * Identifies a region for selection; all auto regions share one id.
         */
        val id: String
            get() {
                // country "US", areas "East", type 0 gives "USEast0". Plain concatenation can
                // collide, e.g. "U"+"SEast"+0.
                return if (type == 2) "auto" else country + areas + type
            }

        val isVIP: Boolean
            get() = type == 1

        val isAuto: Boolean
            get() = type == 2

        /** The country, then the area after a dash when there is one: "Japan - Tokyo". */
        val name: String
            get() = if (areas.isEmpty()) country else "$country - $areas"

        /** What VpnServerProvider.getServers(groupKey) takes to give this region's servers. */
        val groupKey: String
            get() = id

        /** The name to show; the auto region shows as the fastest server. */
        fun getDisplayName(context: Context): String =
            if (isAuto) context.getString(R.string.region_auto_name) else name
    }
}
