/*
 * Chooses drag and swipe directions from the list's orientation and hands each move or swipe to
 * the adapter, using binding-adapter positions.
 */
package com.solvolio.workspace.editor

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.homepage.view.drag.ItemTouchHelperAdapter

/**
 * Moves worksheets along the editor's list and removes one swiped across it. Drags start from
 * the worksheet's own handle (ItemTouchHelper.startDrag), not from a long press.
 */
class ItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A missing or non-linear layout manager counts as vertical, because the safe cast then
        // yields null, which never equals HORIZONTAL.
        val isHorizontal =
            (recyclerView.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        // Drags run along the list's axis and swipes across it: a horizontal list drags START/END
        // and swipes UP/DOWN.
        val dragFlags =
            if (isHorizontal) ItemTouchHelper.START or ItemTouchHelper.END else ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags =
            if (isHorizontal) ItemTouchHelper.UP or ItemTouchHelper.DOWN else ItemTouchHelper.START or ItemTouchHelper.END
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * The adapter's onItemMove result decides whether the move is accepted.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The direction is ignored, so a swipe either way dismisses the item.
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }
}
