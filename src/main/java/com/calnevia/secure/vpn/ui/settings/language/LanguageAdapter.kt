/*
 * Binds LanguageItem rows for the language list. Each row shows the item's title, shows a check
 * icon only when the item's code matches the stored language code ignoring case, and passes taps
 * to the callback set by the activity. Submitted lists are compared with LanguageDiffCallback.
 */
package com.calnevia.secure.vpn.ui.settings.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.secure.vpn.ui.settings.language.LanguageActivity.LanguageItem
import databinding.ItemLanguageBinding
import state.AppStateHolder

class LanguageAdapter(
    val context: Context,
    val layoutInflater: LayoutInflater
) : ListAdapter<LanguageItem, LanguageAdapter.LanguageViewHolder>(LanguageDiffCallback()) {

    /**
     * Must be assigned before the first bind, since onBindViewHolder passes it on and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: (LanguageItem) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ItemLanguageBinding.inflate(layoutInflater, parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(context, item, itemClickListener)

    }

    class LanguageViewHolder(private val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            context: Context,
            item: LanguageItem,
            listener: (LanguageItem) -> Unit
        ) {
            // The listener is replaced on every bind, so a recycled view always reports the item
            // it currently shows.
            itemView.setOnClickListener { v ->
                listener(item)
            }

            binding.title.text = item.title

            // Read on each bind, so a row shows a new selection only once it is rebound; a stored
            // "EN" selects the item with code "en".
            val currentLangId = AppStateHolder.getInstance().getPreferences().getLanguageCode()
            val isSelected = currentLangId.equals(item.code, ignoreCase = true)

            // Both branches set visibility, because a recycled view keeps whatever visibility it
            // had for its previous item.
            if (isSelected) {
                binding.checkIcon.visibility = View.VISIBLE
            } else {
                binding.checkIcon.visibility = View.GONE
            }
        }

    }

    class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageItem>() {
        /**
         * Both checks use LanguageItem.equals, so identity and content follow the same rule.
         */
        override fun areItemsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean {
            return oldItem.equals(newItem)
        }

        override fun areContentsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean {
            return oldItem.equals(newItem)
        }
    }

}
