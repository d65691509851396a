/*
 * Binds one ServerNode row for a node-based adapter. It sets the server name and shows either a
 * premium badge or the signal icon with its level. The view type and layout come from the
 * constructor, so the adapter can register the provider under whatever type it chooses. Clicks
 * pass the server and its adapter position to the listener, and exceptions thrown there are
 * printed and not rethrown.
 */
package app.serverlist.ui

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.dataprovider.model.VpnServer as Node
import app.serverlist.model.ServerNode

class ServerNodeProvider(
    private val viewType: Int,
    @LayoutRes private val layoutRes: Int,
    private val allowPremium: Boolean,
    private val listener: (Node, Int) -> Unit
) : BaseNodeProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val server = (item as ServerNode).vpnServer
        helper.apply { 
            setText(R.id.name, server.name)
            // setGone(id, true) hides a view. The badge is shown only when premium is not allowed
            // and the server is VIP; otherwise the signal icon is shown.
            if (!allowPremium && server.vip)  {
                setGone(R.id.premium, false)
                setGone(R.id.signal, true)
            } else  {
                setGone(R.id.premium, true)
                setGone(R.id.signal, false)
            }

            val ivSignal = getView<AppCompatImageView>(R.id.signal)
            // The level is set even when the icon is hidden, so it is already correct if a later
            // bind shows the icon.
            ivSignal.setImageLevel(server.signal)


        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        try {
            listener.invoke((data as ServerNode).vpnServer, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = layoutRes

}
