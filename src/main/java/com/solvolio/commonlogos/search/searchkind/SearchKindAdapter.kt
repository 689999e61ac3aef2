/*
 * Shows a RecyclerView list of search kinds. When the selected kind has details, a "narrow your
 * search" header and that kind's detail rows follow the kinds. Positions are worked out on the fly
 * from the kind list and the first selected kind, so getItemCount, getItemViewType and getItem
 * must agree on every position. Item types map to view holders through ViewType ordinals. Taps
 * change the items' isSelected flags in place and report the choice through itemSelected, where
 * forSearch says whether it should search at once.
 */
package com.solvolio.commonlogos.search.searchkind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.SearchKindDrillDownItemBinding
import com.solvolio.commonlogos.databinding.SearchKindHeaderItemBinding
import com.solvolio.commonlogos.databinding.SearchKindItemBinding
import com.solvolio.commonlogos.databinding.SearchKindSimpleItemBinding
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType

/**
 * itemSelected gets the chosen kind and resource list type; forSearch is false only when a kind
 * with details is tapped and its first detail is picked for it.
 */
class SearchKindAdapter(
    val itemSelected: (data: SearchKindSelectionData, forSearch: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data: MutableList<SearchKindItem> = mutableListOf()

    private val detailsHeaderItem = HeaderItem(getString(R.string.search_narrow_your_search))

    /**
     * The first kind flagged as selected; its details decide whether a header and detail rows
     * follow the kinds.
     */
    private val selectedData: SearchKindItem? get() =
        data.firstOrNull { it.isSelected }

    private val kindCount: Int get() = data.count()
    /**
     * The detail count plus one for the header, or 0 when no kind is selected or it has no
     * details; an empty detail list still gives 1, so only the header shows.
     */
    private val detailsAndHeaderCount: Int get() = selectedData?.details?.size?.plus(1) ?: 0

    private val hasDetails: Boolean get() = detailsAndHeaderCount > 0

    private val posDetailsHeader: Int get() = if (hasDetails) kindCount else -1
    private val posFirstDetail: Int get() = if (hasDetails) posDetailsHeader + 1 else -1
    /**
     * Example: 3 kinds and a selected kind with 2 details put the header at 3 and details at 4 and
     * 5, since 3 + 3 - 1 = 5.
     */
    private val posLastDetail: Int get() = if (hasDetails) kindCount + detailsAndHeaderCount - 1 else -1

    /**
     * viewType is the ViewType ordinal from getItemViewType; any ordinal not matched, such as
     * DRILL_DOWN, builds a drill-down holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ViewType.KIND.ordinal -> KindHolder(SearchKindItemBinding.inflate(inflater, parent, false))
            ViewType.HEADER.ordinal -> HeaderHolder(SearchKindHeaderItemBinding.inflate(inflater, parent, false))
            ViewType.SIMPLE.ordinal -> SimpleDetailHolder(SearchKindSimpleItemBinding.inflate(inflater, parent, false))
            else -> DrillDownDetailHolder(SearchKindDrillDownItemBinding.inflate(inflater, parent, false))
        }

    }

    /**
     * The cast matches the holder because the holder's view type and this item both come from
     * getItem at the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is KindHolder -> {
                holder.bind(item as SearchKindItem)
            }
            is HeaderHolder -> {
                holder.bind(item as HeaderItem)
            }
            is SimpleDetailHolder -> {
                holder.bind(item as SimpleDetailItem)
            }
            is DrillDownDetailHolder -> {
                holder.bind(item as DrillDownDetailItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return kindCount + detailsAndHeaderCount
    }

    /**
     * The id is the prompt's hash, so rows with equal prompts get equal ids.
     */
    override fun getItemId(position: Int) = getItem(position).prompt.hashCode().toLong()

    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    /**
     * The stored items are the same objects passed in, so selection flags set by taps also show in
     * the caller's list.
     */
    fun loadSearchKinds(newKinds: List<SearchKindItem>) {
        data.clear()
        data.addAll(newKinds)

        // The whole list is redrawn since kinds, selection and detail rows may all change.
        notifyDataSetChanged()
    }

    /**
     * Maps a position to a row: kinds first, then the header, then details indexed from
     * posFirstDetail; -1 and positions past the last detail return the first kind.
     */
    private fun getItem(position: Int): ISearchListItem =
        when {
            position == -1 -> {
                data[0]
            }
            position < kindCount -> {
                data[position]
            }
            position == posDetailsHeader -> {
                detailsHeaderItem
            }
            position <= posLastDetail -> {
                // With the header at 3, position 4 gives detail index 0.
                val detailIndex = position - posFirstDetail
                selectedData?.details?.let { details ->
                    details[detailIndex]
                } ?: data[0]
            }
            else -> {
                data[0]
            }
        }

    inner class KindHolder(val binding: SearchKindItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchKindItem) {
            binding.apply {
                prompt.text = item.prompt
                checkmark.isVisible = item.isSelected
                root.setOnClickListener(DebouncedOnClickListener {
                    // A kind without details is reported for an immediate search, and the
                    // selection flags stay as they are.
                    if (item.details == null) {
                        item.searchKind?.let {
                            itemSelected.invoke(
                                SearchKindSelectionData(it),
                                true
                            )
                        }
                    }
                    else {
                        // Makes this the only selected kind, then clears its details so that only
                        // the first one is selected below.
                        data.forEach { it.isSelected = false }
                        item.isSelected = true
                        item.details!!.forEach { it.isSelected = false }

                        // The first detail is preselected and reported with forSearch false; a
                        // kind with an empty detail list reports nothing.
                        item.details!!.firstOrNull()?.let { detail ->
                            detail.isSelected = true
                            detail.searchKind?.let { searchKind ->
                                itemSelected.invoke(SearchKindSelectionData(searchKind, getResourceListType(detail)), false)
                            }
                        }

                        // A full refresh is needed because the number of detail rows and every
                        // checkmark may change.
                        notifyDataSetChanged()
                    }
                })
            }
        }

        /**
         * Only the two detail item types carry a resource list type; other rows give null.
         */
        private fun getResourceListType(item: ISearchListItem): ResourceListType? {
            return when (item) {
                is SimpleDetailItem -> item.resourceListType
                is DrillDownDetailItem -> item.resourceListType
                else -> null
            }
        }
    }

    inner class HeaderHolder(val binding: SearchKindHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HeaderItem) {
            binding.apply {
                prompt.text = item.prompt
            }
        }
    }

    inner class SimpleDetailHolder(val binding: SearchKindSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SimpleDetailItem) {
            binding.apply {
                prompt.text = item.prompt
                // The selection label shows only when a resource title is set and not blank.
                selection.isVisible = !item.resourceTitle.isNullOrBlank()
                selection.text = item.resourceTitle
                checkmark.isVisible = item.isSelected
                // Every tap on a simple detail is reported with forSearch true, and its selection
                // flag is not changed here.
                root.setOnClickListener(DebouncedOnClickListener {
                    itemSelected.invoke(SearchKindSelectionData(item.searchKind, item.resourceListType), true)
                })
            }
        }
    }

    inner class DrillDownDetailHolder(val binding: SearchKindDrillDownItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DrillDownDetailItem) {
            binding.apply {
                prompt.text = item.prompt
                // Checkmark and arrow swap with each other; INVISIBLE keeps each one's space, so
                // the row layout does not shift.
                checkmark.setVisibility(if (item.isSelected) View.VISIBLE else View.INVISIBLE)
                drillDownArrow.setVisibility(if (!item.isSelected) View.VISIBLE else View.INVISIBLE)
                // The resource title shows only on the selected row; GONE removes its space
                // otherwise.
                selection.setVisibility(if (item.isSelected && !item.resourceTitle.isNullOrBlank()) View.VISIBLE else View.GONE)
                selection.text = item.resourceTitle
                // The tap runs only the item's own action: this holder changes no selection flags
                // and calls nothing through itemSelected.
                binding.root.setOnClickListener(DebouncedOnClickListener {
                    item.action.invoke()
                })
            }
        }
    }
}
