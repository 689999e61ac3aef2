/*
 * Shows search modes as tappable rows. Each row has a title and detail text, and the mode passed
 * in as selected gets a checkmark. Only the Semantic row can show the sparkle icon and the
 * optional free-use subtitle. Rows are diffed by enum equality, and a tap passes the row's mode to
 * the itemSelected callback.
 */
package com.solvolio.commonlogos.search.searchmode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.SearchModeItemBinding
import com.solvolio.commonlogos.search.model.settings.SearchMode

class SearchModeAdapter(
    private val selectedMode: SearchMode,
    private val freeUseSubtitleOption: FreeUseSubtitleOption?,
    private val itemSelected: (SearchMode) -> Unit,
) :
    ListAdapter<SearchMode, SearchModeAdapter.SearchModeHolder>(SearchModeAdapter.DiffCallback) {
    /**
     * Modes carry no separate content, so identity and content both use the same equality check.
     */
    object DiffCallback : DiffUtil.ItemCallback<SearchMode>() {
        override fun areItemsTheSame(old: SearchMode, new: SearchMode): Boolean {
            return old == new
        }

        override fun areContentsTheSame(old: SearchMode, new: SearchMode): Boolean {
            return old == new
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchModeHolder {
        return SearchModeHolder(
            SearchModeItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SearchModeHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class SearchModeHolder constructor(val binding: SearchModeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(searchMode: SearchMode) {
            // This when has no else branch, so it must cover every SearchMode value or it will not
            // compile.
            binding.title.text = when (searchMode) {
                SearchMode.SEMANTIC -> getString(R.string.search_mode_smart)

                SearchMode.LEXICAL -> getString(R.string.search_mode_precise)
            }

            binding.aiSparkle.isVisible = searchMode == SearchMode.SEMANTIC
            // When an option is present, the text is set on every row. The visibility check below
            // then hides the subtitle on any row that is not Semantic.
            freeUseSubtitleOption?.let {
                binding.subtitle.text = when (it) {
                    FreeUseSubtitleOption.TRY_FOR_FREE -> getString(R.string.search_try_for_free)

                    FreeUseSubtitleOption.USE_FOR_FREE -> getString(R.string.search_use_for_free)

                    FreeUseSubtitleOption.SUBSCRIBE -> getString(R.string.search_subscribe)
                }
            }
            binding.subtitle.isVisible = searchMode == SearchMode.SEMANTIC && freeUseSubtitleOption != null
            // selectedMode is fixed when the adapter is built, so tapping a row does not move the
            // checkmark.
            binding.checkmark.isVisible = searchMode == selectedMode
            binding.details.text = when (searchMode) {
                SearchMode.SEMANTIC -> getString(R.string.search_mode_smart_detail)

                SearchMode.LEXICAL -> getString(R.string.search_mode_precise_detail)
            }
            // The listener is set again on each bind, so a recycled holder reports the mode it now
            // shows and not an earlier one.
            binding.root.setOnClickListener {
                itemSelected(searchMode)
            }
        }
    }
}
