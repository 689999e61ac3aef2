/*
 * Shows a list of factbook groups, and each row hosts a nested RecyclerView that shows the group's
 * items through a FactbookCardsAdapter. Every group passes the same FactbookEventListener to its
 * cards, so card events from all groups reach one handler.
 */
package com.solvolio.workspace.textselection.factbook

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutFactbookListBinding
import com.solvolio.workspace.textselection.SelectionCardLayoutManager
import com.solvolio.workspace.textselection.factbook.models.FactbookViewModel

class FactbookGroupsAdapter(
    private val eventListener: FactbookEventListener,
) : ListAdapter<List<FactbookViewModel>, FactbookGroupsAdapter.FactbookGroupsViewHolder>(DiffCallback) {

    inner class FactbookGroupsViewHolder(
        private val binding: LayoutFactbookListBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(groups: List<FactbookViewModel>) {
            // Each bind creates a fresh adapter and layout manager, so the nested list starts from
            // an empty list and the previous adapter's items are dropped. A null itemAnimator
            // turns off change animations for the inner cards.
            FactbookCardsAdapter(eventListener).apply {
                binding.listFactbookCards.adapter = this
                binding.listFactbookCards.layoutManager = SelectionCardLayoutManager(itemView.context)
                binding.listFactbookCards.itemAnimator = null
                submitList(groups)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactbookGroupsViewHolder {
        val binding = LayoutFactbookListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FactbookGroupsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FactbookGroupsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    object DiffCallback : DiffUtil.ItemCallback<List<FactbookViewModel>>() {
        /**
         * List equality compares elements with equals, so any change inside a group makes it a
         * different item, and its row is rebound with a new inner adapter.
         */
        override fun areItemsTheSame(
            old: List<FactbookViewModel>,
            new: List<FactbookViewModel>,
        ): Boolean = old == new

        /**
         * The suppression silences lint's warning about using equals in a DiffUtil callback.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            old: List<FactbookViewModel>,
            new: List<FactbookViewModel>,
        ): Boolean = old == new
    }
}
