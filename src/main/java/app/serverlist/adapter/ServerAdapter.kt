/*
 * Shows servers as a flat RecyclerView list. The adapter inflates one ServerItemBinding per row
 * and passes each item, the premiumEnabled flag and the shared click listener to
 * ServerViewHolder.bind. That method fills in the name and flag, and shows either a premium badge
 * or a signal level. Lists submitted to the adapter are diffed with ServerDiffCallback.
 */
package app.serverlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calnevia.secure.vpn.dataprovider.model.VpnServer as Node
import databinding.ServerItemBinding
import connection.RegionHelper

class ServerAdapter(
    val context: Context,
    val premiumEnabled: Boolean,
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
) : ListAdapter<Node, ServerAdapter.ServerViewHolder>(ServerDiffCallback()) {

    /**
     * Must be assigned before the first row is bound, because bindItem reads it and an unset
     * lateinit throws.
     */
    lateinit var itemClickListener: (Node) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val binding = ServerItemBinding.inflate(layoutInflater, parent, false)
        return ServerViewHolder(binding)
    }

    private fun bindItem(holder: ServerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(context, item, premiumEnabled, itemClickListener)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class ServerViewHolder(val binding: ServerItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, item: Node, premiumEnabled: Boolean, listener: (Node) -> Unit) {
            itemView.setOnClickListener { v ->
                listener.invoke(item)
            }

            binding.name.text = item.name

            // The badge replaces the signal icon only for VIP servers when premium is off. For
            // example, vip=true with premiumEnabled=false shows the badge, and vip=true with
            // premiumEnabled=true shows the signal.
            if (!premiumEnabled && item.vip) {
                binding.premium.visibility = android.view.View.VISIBLE
                binding.signal.visibility = android.view.View.GONE
            } else {
                binding.premium.visibility = android.view.View.GONE
                binding.signal.visibility = android.view.View.VISIBLE
            }

            binding.signal.setImageLevel(item.signal)
            RegionHelper.loadFlag(context, item.flag, binding.icon)
        }
    }

    class ServerDiffCallback : DiffUtil.ItemCallback<Node>() {
        /**
         * Both checks use equals, so a server whose compared fields change is treated as one row
         * removed and another inserted.
         */
        override fun areItemsTheSame(oldItem: Node, newItem: Node): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Node, newItem: Node): Boolean = oldItem == newItem
    }
}
