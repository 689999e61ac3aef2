/*
 * Shows a list of ReferenceRangeAdapterItem entries in a RecyclerView, one row per range with its
 * title, optional rendered references and a checkmark when selected. The owner submits lists
 * through ListAdapter and DiffCallback decides which rows change. Each row is bound by
 * ReferenceRangeViewHolder. A tap reports the range through onRangeSelected, and a long press on a
 * user-defined range reports the whole item through onUserRangeLongPressed.
 */
package com.solvolio.commonlogos.search.referencerange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.ReferenceRangeListItemBinding
import com.solvolio.commonlogos.search.ReferenceRange

/**
 * An adapter for the Reference Range symbolic control.
 *
 * This adapts items to aid the display of the control in a RecyclerView.
 */
internal class ReferenceRangeAdapter(
    private val onRangeSelected: (ReferenceRange) -> Unit,
    private val onUserRangeLongPressed: (ReferenceRangeAdapterItem) -> Unit,
) : ListAdapter<ReferenceRangeAdapterItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Both checks use the item's equals, which compares range and isSelected, so an entry whose
     * selection flips counts as a different item and its row is replaced rather than updated in
     * place.
     */
    object DiffCallback : DiffUtil.ItemCallback<ReferenceRangeAdapterItem>() {
        override fun areItemsTheSame(
            oldItem: ReferenceRangeAdapterItem,
            newItem: ReferenceRangeAdapterItem)
                : Boolean {
            return oldItem == newItem
        }
        override fun areContentsTheSame(
            oldItem: ReferenceRangeAdapterItem,
            newItem: ReferenceRangeAdapterItem)
                : Boolean {
            return oldItem == newItem
        }
    }

    inner class ReferenceRangeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ReferenceRangeAdapterItem) {
            // Binds to the row view already inflated in onCreateViewHolder instead of inflating a
            // new one.
            val binding = ReferenceRangeListItemBinding.bind(itemView)

            binding.rangeTitle.setText(item.range.displayableTitle)

            // A null or empty rendered reference string hides the details line, so a range with
            // only a title shows a single line.
            if (item.range.renderedReferences.isNullOrEmpty()) {
                binding.rangeDetails.visibility = View.GONE
            } else {
                binding.rangeDetails.setText(item.range.renderedReferences)
                binding.rangeDetails.visibility = View.VISIBLE
            }

            binding.checkmark.visibility = if (item.isSelected) View.VISIBLE else View.GONE

            binding.root.setOnClickListener { onRangeSelected(item.range) }

            // Only user-defined ranges react to a long press; the else branch clears the listener
            // because a recycled row may still carry one from an earlier user-defined range.
            if (item.range.isUserDefined) {
                binding.root.setOnLongClickListener {
                    onUserRangeLongPressed(item)
                    true
                }
            } else {
                binding.root.setOnLongClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int)
                : RecyclerView.ViewHolder {
        val binding = ReferenceRangeListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReferenceRangeViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ReferenceRangeViewHolder.
        val referenceRangeViewHolder = holder as ReferenceRangeViewHolder
        val item = getItem(position)
        referenceRangeViewHolder.bind(item)
    }

}
