// THROWAWAY (servers helper): the data helper adds VpnGroup.Region.getDisplayName(Context).
package app.serverlist

import android.content.Context
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup

fun VpnGroup.Region.getDisplayName(context: Context): String = "$country - $areas"
