/*
 * Shows the references of a range being built in a RecyclerView, followed by one button row that
 * calls onAddRangeSelected. The submitted list carries one more element than there are references.
 * getItemViewType maps the last position to type 1, the button, and every other position to type
 * 0, a reference. onCreateViewHolder inflates the matching layout, and onBindViewHolder binds
 * reference rows from their item while the button row ignores its element. A long press on a
 * reference row reports that item through onUserReferenceLongPressed.
 */
package com.solvolio.commonlogos.search.referencerange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.ReferenceRangeBuilderListButtonBinding
import com.solvolio.commonlogos.databinding.ReferenceRangeBuilderListItemBinding

/**
 * An adapter for the Reference Range Builder. This adapts references and buttons to aid the display
 * of the Reference Range Builder control in a RecyclerView.
 */
internal class ReferenceRangeBuilderAdapter(
    private val onAddRangeSelected: () -> Unit,
    private val onUserReferenceLongPressed: (ReferenceRangeBuilderListItem) -> Unit,
) : ListAdapter<ReferenceRangeBuilderListItem, RecyclerView.ViewHolder>(DiffCallback) {

    companion object

    /**
     * Items match by the string from saveToString of their dataType, so two items with the same
     * saved form, or two with a null dataType, count as the same and are not rebound.
     */
    object DiffCallback : DiffUtil.ItemCallback<ReferenceRangeBuilderListItem>() {
        override fun areItemsTheSame(
            oldItem: ReferenceRangeBuilderListItem,
            newItem: ReferenceRangeBuilderListItem)
                : Boolean {
            return oldItem.dataType?.saveToString() == newItem.dataType?.saveToString()
        }
        override fun areContentsTheSame(
            oldItem: ReferenceRangeBuilderListItem,
            newItem: ReferenceRangeBuilderListItem)
                : Boolean {
            return oldItem.dataType?.saveToString() == newItem.dataType?.saveToString()
        }
    }

    inner class ReferenceRangeBuilderListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ReferenceRangeBuilderListItem) {
            val binding = ReferenceRangeBuilderListItemBinding.bind(itemView)

            // A null dataType gives an empty label rather than the text null.
            binding.range.text = item.dataType?.renderCurrentLocalePlainText() ?: ""

            // The listener is set on every bind, so a recycled row always reports the item
            // currently bound to it.
            binding.root.setOnLongClickListener {
                onUserReferenceLongPressed(item)
                true
            }
        }
    }

    inner class ReferenceRangeBuilderListButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            val binding = ReferenceRangeBuilderListButtonBinding.bind(itemView)

            binding.root.setOnClickListener { onAddRangeSelected() }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int)
            : RecyclerView.ViewHolder {
        // Type 0 is a reference row, and any other type, which is 1 from getItemViewType, gets the
        // button layout.
        return if (viewType == 0) {
            val binding = ReferenceRangeBuilderListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ReferenceRangeBuilderListItemViewHolder(binding.root)
        } else {
            val binding = ReferenceRangeBuilderListButtonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ReferenceRangeBuilderListButtonViewHolder(binding.root)
        }
    }

    // The last position holds the add-range button; all others are references.
    override fun getItemViewType(position: Int): Int {
        // For a list of three elements, positions 0 and 1 are reference rows and position 2 is the
        // button; a one-element list shows only the button.
        return if (position == currentList.lastIndex) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The button holder never reads its element, so the last list entry only reserves the
        // button's position.
        if (holder is ReferenceRangeBuilderListItemViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        } else if (holder is ReferenceRangeBuilderListButtonViewHolder) {
            holder.bind()
        }
    }

}
