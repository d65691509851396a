/*
 * Binds the location rows under a country group and forwards taps on them. Each row shows the
 * region name and either a premium badge or a signal icon. The signal level comes from the best of
 * that location's servers. allowPremium is fixed when the provider is constructed.
 */
package app.serverlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.dataprovider.model.VpnGroup
import app.serverlist.model.RegionServerNode
import app.mapper.RegionMapper

class ServerNodeProvider(
    private val itemType: Int,
    override val layoutId: Int,
    private val allowPremium: Boolean,
    private val onNodeClick: (VpnGroup.Region, Int) -> Unit,
) : BaseNodeProvider() {

    override val itemViewType: Int
        get() = itemType

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as RegionServerNode
        val region = node.region
        helper.setText(R.id.name, region.getDisplayName(context))
        val servers = node.locationsMap
        // Premium regions show a badge instead of the signal for non-premium users
        if (allowPremium.not() && region.isVIP) {
            helper.setGone(R.id.premium, false)
            helper.setGone(R.id.signal, true)
        } else {
            helper.setGone(R.id.premium, true)
            helper.setGone(R.id.signal, false)
        }
        // The signal level comes from RegionMapper.bestOf; a null result gives level 0. The level
        // is set even when the signal view is hidden.
        val bestServer = RegionMapper.bestOf(servers.values)
        val signal = helper.getView<AppCompatImageView>(R.id.signal)
        val signalLevel = if (bestServer == null) 0 else bestServer.signal
        signal.setImageLevel(signalLevel)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // A failed cast or an exception from the callback is caught and printed, so a tap never
        // crashes the list.
        try {
            val node = data as RegionServerNode
            onNodeClick.invoke(node.region, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
