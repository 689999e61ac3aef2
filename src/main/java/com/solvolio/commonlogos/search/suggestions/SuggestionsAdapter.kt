/*
 * Shows header and suggestion rows in a RecyclerView, and ListAdapter works out list updates
 * through DiffCallback. Each item's class sets its view type, 0 for a header or 1 for a row, and
 * that type picks the holder. Row taps reach itemSelected only while isClickable is true, and taps
 * on the header's clear button reach clearSelected. Position 0 acts as the sticky header when it
 * holds a header.
 */
package com.solvolio.commonlogos.search.suggestions

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SearchHeaderItemBinding
import com.solvolio.commonlogos.databinding.SearchItemBinding
import com.solvolio.utility.view.IStickyHeaderUser

class SuggestionsAdapter(
	private val itemSelected: (SuggestionViewData) -> Unit,
	private val clearSelected: () -> Unit
) : ListAdapter<ISuggestionViewData, RecyclerView.ViewHolder>(DiffCallback),
	IStickyHeaderUser {

	/**
	 * Read at tap time, so changing it also affects rows that are already bound.
	 */
	var isClickable = true

	// View type 0 is the header, 1 is a suggestion row
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == 0) {
			val binding = SearchHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			HeaderHolder(binding)
		} else {
			val binding = SearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			SuggestionHolder(binding)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Out-of-range positions bind nothing, and the casts rely on getItemViewType having
		// matched the holder to the item's class.
		getItemOrNull(position)?.let {
			if (holder is HeaderHolder) {
				holder.bind(it as SuggestionHeaderViewData, clearSelected)
			} else if (holder is SuggestionHolder) {
				holder.bind(it as SuggestionViewData, itemSelected)
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		return if (isHeader(position)) {
			0
		} else {
			1
		}
	}

	override fun getHeaderPositionForItem(itemPosition: Int): Int {
		// Ignores itemPosition, so only a header at index 0 can stick, and otherwise there is no
		// sticky header.
		return if (isHeader(0)) {
			0
		} else {
			RecyclerView.NO_POSITION
		}
	}

	override fun getHeaderLayout(headerPosition: Int): Int = R.layout.search_header_item
	/**
	 * Fills the sticky header copy by finding its children by id, and it sets no click listener.
	 */
	override fun bindHeaderData(header: View, headerPosition: Int) {
		(getItemOrNull(headerPosition) as? SuggestionHeaderViewData)?.let { headerData ->
			(header as? ViewGroup)?.children?.forEach { view ->
				when (view.id) {
					R.id.label -> (view as? TextView)?.text = headerData.title
					R.id.clear -> view.isVisible = headerData.hasHistory
				}
			}
		}
	}

	override fun isHeader(itemPosition: Int) =
		getItemOrNull(itemPosition) is SuggestionHeaderViewData

	private fun getItemOrNull(position: Int): ISuggestionViewData? {
		// Yields null past the end, for example position 3 on a three-item list whose lastIndex is
		// 2.
		return if (position > currentList.lastIndex) {
			null
		} else {
			getItem(position)
		}
	}

	inner class SuggestionHolder(val binding: SearchItemBinding) : RecyclerView.ViewHolder(binding.root) {
		@SuppressLint("ClickableViewAccessibility")
		fun bind(suggestion: SuggestionViewData, itemSelected: (SuggestionViewData) -> Unit) {
			// A null or empty subtitle or detail collapses its view through isGone.
			binding.searchSubtitle.isGone = suggestion.subtitle.isNullOrEmpty()
			binding.searchDetails.isGone = suggestion.detail.isNullOrEmpty()

			binding.searchIcon.run {
				// A missing icon stays invisible but keeps its space.
				isInvisible = suggestion.icon == null
				suggestion.icon?.let {
					setImageResource(it)
				}
			}

			binding.searchTitle.text = suggestion.title
			binding.searchSubtitle.text = suggestion.subtitle
			binding.searchDetails.text = suggestion.detail
			// The listener is replaced on each bind, so a recycled holder reports its latest
			// suggestion.
			binding.root.setOnClickListener {
				if (isClickable) {
					itemSelected(suggestion)
				}
			}
		}
	}

	inner class HeaderHolder(val binding: SearchHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bind(suggestion: SuggestionHeaderViewData, clearSelected: () -> Unit) {
			binding.label.text = suggestion.title

			binding.clear.isVisible = suggestion.hasHistory
			// This listener is not gated by isClickable.
			binding.clear.setOnClickListener { clearSelected() }
		}
	}

	object DiffCallback : DiffUtil.ItemCallback<ISuggestionViewData>() {
		/**
		 * Headers match on hasHistory, and rows match on title, detail and subtitle. Icon and
		 * payload are ignored, and mixed kinds never match.
		 */
		override fun areItemsTheSame(old: ISuggestionViewData, new: ISuggestionViewData): Boolean =
			when (old) {
				is SuggestionHeaderViewData if new is SuggestionHeaderViewData ->
					old.hasHistory == new.hasHistory
				is SuggestionViewData if new is SuggestionViewData ->
					old.title == new.title && old.detail == new.detail && old.subtitle == new.subtitle
				else -> false
			}

		/**
		 * Uses data-class equality, so a changed icon or payload rebinds the same item.
		 */
		override fun areContentsTheSame(old: ISuggestionViewData, new: ISuggestionViewData): Boolean =
			old == new
	}

	companion object
}
