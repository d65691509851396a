package defaults

import android.content.Context
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import com.fast.free.secure.unblock.vpn.R

/**
 * What the server lookups fall back to when the profile has no match: the auto pick, which the
 * connection picks from the reachable servers.
 */
object DefaultServers {
    /** A pseudo-server marked pickForUser, so it gets no region and no ping report. */
    @JvmStatic
    fun getDefaultServer(context: Context): VpnServer =
        VpnServer(country = context.getString(R.string.region_auto_name)).apply {
            // Name and country both hold the localized auto label, so any list showing either
            // field reads the same.
            name = country
            pickForUser = true
        }

    /** The auto region (type 2, id "auto"); it lists no servers of its own. */
    @JvmStatic
    fun getDefaultRegion(context: Context): VpnGroup.Region =
        VpnGroup.Region("", context.getString(R.string.region_auto_name), "", 2, emptyList())
}
