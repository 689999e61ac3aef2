/*
 * Shows each search mode as a tappable row with its localized title, a sparkle icon only on the
 * smart mode and a checkmark only on the mode passed in as selected. Each bind sets all three
 * views and the click listener again, so a recycled row never keeps a previous mode's state.
 * Tapping a row only hands that mode to the itemSelected callback.
 */
package com.solvolio.commonlogos.search.searchkind.searchmode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.SearchModeItemBinding
import com.solvolio.commonlogos.search.model.settings.SearchMode

class SearchModeAdapter(
    private val selectedMode: SearchMode,
    private val itemSelected: (SearchMode) -> Unit
) : ListAdapter<SearchMode, SearchModeAdapter.SearchModeHolder>(DiffCallback) {

    /**
     * Modes are compared by equality for both identity and content. A new list can therefore only
     * move, add or remove rows, and an equal mode is never rebound because its content changed.
     */
    object DiffCallback : DiffUtil.ItemCallback<SearchMode>() {
        override fun areItemsTheSame(old: SearchMode, new: SearchMode) = old == new

        override fun areContentsTheSame(old: SearchMode, new: SearchMode)  = old == new
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchModeHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding= SearchModeItemBinding.inflate(inflater, parent, false)
        return SearchModeHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchModeHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The holder is an inner class so bind can read the adapter's selectedMode and itemSelected.
     */
    inner class SearchModeHolder(val binding: SearchModeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(searchMode: SearchMode) {
            binding.title.text = getSearchModeText(searchMode)
            binding.aiSparkle.visibility = if (searchMode == SearchMode.SMART) View.VISIBLE else View.GONE
            // selectedMode is fixed when the adapter is built, so the checkmark moves only when a
            // new adapter is built with another mode.
            binding.checkmark.visibility = if (searchMode == selectedMode) View.VISIBLE else View.GONE

            binding.root.setOnClickListener { itemSelected(searchMode) }
        }
        private fun getSearchModeText(searchMode: SearchMode): String {
            // This when is an expression with no else branch, so it must cover every SearchMode
            // value to compile.
            return when (searchMode) {
                SearchMode.SMART -> getString(R.string.search_mode_smart)
                SearchMode.PRECISE -> getString(R.string.search_mode_precise)
            }
        }
    }
}
