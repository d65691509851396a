/*
 * Lists one row per AppItem and writes each switch change straight to the ProxyApps DAO. DIFF
 * decides which rows to rebind when a new list is submitted. onBindViewHolder hands each
 * ViewHolder its item and the current toggle listener, and the ViewHolder shows the stored flag
 * before installing an AppCheckListener for later changes. onCheckChanged saves the new flag, then
 * tells the listener.
 */
package app.apps

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.ClickListener
import databinding.ItemAppFilterBinding
import entity.ProxyApps

/**
 * The apps filter's rows: icon, label and a switch bound to the app's flag in the ProxyApps table.
 */
class AppsFilterAdapter(
    private val context: Context,
    private val appDao: ProxyApps.ProxyAppsDao
) : ListAdapter<AppItem, AppsFilterAdapter.ViewHolder>(DIFF) {

    /**
     * Passed to each row at bind time, so rows bound before setOnItemToggled keep a null listener
     * until rebound, and a toggle on them only saves.
     */
    private var onItemToggled: ClickListener<AppItem>? = null

    /** Called after a row's switch has saved its new state. */
    fun setOnItemToggled(listener: ClickListener<AppItem>) {
        onItemToggled = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemAppFilterBinding.inflate(LayoutInflater.from(context), parent, false), appDao)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), onItemToggled)
    }

    class ViewHolder(
        private val binding: ItemAppFilterBinding,
        private val appDao: ProxyApps.ProxyAppsDao
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AppItem, listener: ClickListener<AppItem>?) {
            binding.appIcon.setImageDrawable(item.icon)
            binding.appLabel.text = item.label
            // The old listener goes first, so showing the stored state saves nothing.
            binding.appSwitch.setOnCheckedChangeListener(null)
            // An app with no stored row shows as on.
            binding.appSwitch.isChecked = appDao.get(item.packageName)?.enabled ?: true
            binding.appSwitch.setOnCheckedChangeListener(AppCheckListener(this, item, listener))
        }

        fun onCheckChanged(item: AppItem, listener: ClickListener<AppItem>?, checked: Boolean) {
            // Saves before notifying, so a listener that reads the DAO sees the new state.
            appDao.setEnabled(item.packageName, checked)
            listener?.onClick(item, checked)
        }

        companion object {
            @JvmStatic
            fun handleCheckChanged(
                holder: ViewHolder,
                item: AppItem,
                filter: ClickListener<AppItem>?,
                button: CompoundButton,
                checked: Boolean
            ) {
                holder.onCheckChanged(item, filter, checked)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AppItem>() {
            // A row is identified by its package name.
            override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem) =
                oldItem.packageName == newItem.packageName

            // Only the label is compared, so a change to the icon alone does not rebind the row.
            override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem) =
                oldItem.label == newItem.label
        }
    }
}
