/*
 * Binds one server row: name, country label, flag image, signal level and a premium marker. It
 * then tints the country label by matching keywords in its text. The premium marker replaces the
 * signal icon only when the server is VIP and premiumAllowed is false. Clicks pass the node's
 * server and adapter position to the listener, and any exception is printed rather than
 * propagated.
 */
package serverlist

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.dataprovider.model.VpnServer
import app.serverlist.model.ServerNode
import connection.RegionHelper

class ServerNodeProvider(
    override val itemViewType: Int,
    override val layoutId: Int,
    val premiumAllowed: Boolean,
    val listener: (VpnServer, Int) -> Unit
) : BaseNodeProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast assumes the adapter routes only ServerNode items to this provider; any other
        // node type throws ClassCastException here.
        val server = (item as ServerNode).vpnServer
        helper.setText(R.id.name, server.name)
        helper.setText(R.id.special, server.country)
        RegionHelper.loadFlag(
            context,
            server.flag,
            helper.getView(com.chad.library.R.id.icon)
        )

        // setGone(id, true) hides the view, so for example a VIP server with premiumAllowed false
        // shows the premium badge and hides the signal icon.
        if (!premiumAllowed && server.vip) {
            helper.setGone(R.id.premium, false)
            helper.setGone(R.id.signal, true)
        } else {
            helper.setGone(R.id.premium, true)
            helper.setGone(R.id.signal, false)
        }

        // The server's signal value is passed as the drawable level, so what it looks like depends
        // on the icon's drawable.
        helper.getView<AppCompatImageView>(R.id.signal).setImageLevel(server.signal)
        setFlagColor(context, server.country, helper.getView(R.id.special))
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        try {
            listener.invoke((data as ServerNode).vpnServer, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFlagColor(context: Context, country: String, view: AppCompatTextView)  {
        try {
            var color: Int
            var textColor: Int

            // The cast requires the label's background to be a GradientDrawable; otherwise the
            // catch below swallows the error and no colour is applied.
            val background = view.background as GradientDrawable
            val provider = country.lowercase()
            // Matching is a case-insensitive substring test checked in this order, so the first
            // keyword found wins: "Disney+ Hotstar" contains "disney" before "hotstar" is tried
            // and gets the disney colours. Text with no keyword falls to the default pair.
            if (provider.contains("amazon")) {
                color = R.color.flag_amazon_bg
                textColor = R.color.flag_amazon
            } else if (provider.contains("hbo"))  {
                color = R.color.flag_hbo_bg
                textColor = R.color.flag_hbo
            } else if (provider.contains("disney"))  {
                color = R.color.flag_disney_bg
                textColor = R.color.flag_disney
            } else if (provider.contains("hotstar"))  {
                color = R.color.flag_hotstar_bg
                textColor = R.color.flag_hotstar
            } else if (provider.contains("hulu"))  {
                color = R.color.flag_hulu_bg
                textColor = R.color.flag_hulu
            } else if (provider.contains("pubg"))  {
                color = R.color.flag_pubg_bg
                textColor = R.color.flag_pubg
            } else if (provider.contains("youtube"))  {
                color = R.color.flag_youtube_bg
                textColor = R.color.flag_youtube
            } else if (provider.contains("fox"))  {
                color = R.color.flag_fox_bg
                textColor = R.color.flag_fox
            } else {
                color = R.color.flag_default_bg
                textColor = R.color.flag_default
            }

            background.setColor(ContextCompat.getColor(context, color))
            view.setTextColor(ContextCompat.getColor(context, textColor))
        } catch (e: Exception) {

        }
    }
}
