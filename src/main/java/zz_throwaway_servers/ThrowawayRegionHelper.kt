// THROWAWAY (servers helper): only to compile-check the server list; the lead writes connection.RegionHelper.
package connection

import android.content.Context
import android.widget.ImageView
import com.calnevia.secure.vpn.dataprovider.model.VpnServer

object RegionHelper {
    fun regionExtraKey(): String = "region"

    fun loadFlag(context: Context, flag: String, view: ImageView) {}

    fun getAutoServer(context: Context): VpnServer =
        VpnServer(country = "Auto", area = "Fastest", delay = 100).apply { pickForUser = true }
}
