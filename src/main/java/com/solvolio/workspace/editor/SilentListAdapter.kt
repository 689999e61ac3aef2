package com.solvolio.workspace.editor

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose list can also be replaced without telling the recycler view, for a caller
 * that reports the change itself (for example as a move).
 */
abstract class SilentListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the list, dispatches the differences to the recycler view, then runs the callback.
     */
    fun submitList(list: List<T>, commitCallback: Runnable? = null) {
        val oldItems = items
        val newItems = list.toList()
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                diffCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                diffCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        })
        items = newItems
        result.dispatchUpdatesTo(this)
        commitCallback?.run()
    }

    /**
     * Replaces the list without any notification.
     */
    fun submitListSilently(list: List<T>) {
        items = list.toList()
    }
}
