/*
 * Shows text-comparison items in a RecyclerView that can grow at either end. The presenter feeds
 * items through updateList, which replaces, prepends or appends them. Binding the first or last
 * position calls atTop or atBottom on the presenter so it can load more. Stable ids let
 * RecyclerView keep existing rows when items are prepended.
 */
package com.solvolio.commonlogos.guides.textcomparison3.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.TextComparison3ItemViewBinding
import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3Item
import com.solvolio.commonlogos.guides.textcomparison3.presenter.LoadDirection
import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment

class TextComparison3ListAdapter(val presenter: TextComparison3Presenter, val readingPanel: IReadingPanelFragment): RecyclerView.Adapter<ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    // Item ids are derived from each item's reference
    private var items: List<TextComparison3Item> = emptyList()

    override fun getItemId(position: Int): Long {
        // The id is the hash of the saved reference string, so items with equal references get
        // equal ids.
        return items[position].reference.saveToString().hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TextComparison3ItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), readingPanel)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items.get(position))
        // In a list with a single item, position 0 is also the last index, so both atBottom and
        // atTop are called.
        if (position == items.lastIndex) {
            presenter.atBottom()
        }
        if (position == 0) {
            presenter.atTop()
        }
    }

    fun updateList(itemsToAdd: List<TextComparison3Item>, loadDirection: LoadDirection) {
        when (loadDirection) {
            LoadDirection.FIRST -> {
                items = itemsToAdd
                notifyDataSetChanged()
            }
            LoadDirection.UP -> {
                // Prepending shifts every existing position up by itemsToAdd.size, which the range
                // insert at 0 reports.
                items = itemsToAdd + items
                notifyItemRangeInserted(0, itemsToAdd.size)
            }
            LoadDirection.DOWN -> {
                // The old size is captured before the list grows, because it is where the inserted
                // range starts.
                val previousCount = items.size
                items = items + itemsToAdd
                notifyItemRangeInserted(previousCount, itemsToAdd.size)
            }
        }
    }

    fun getItem(position: Int) : TextComparison3Item? {
        // Returns null for any position outside the list instead of throwing.
        return items.getOrNull(position)
    }
}
