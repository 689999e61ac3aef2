package com.solvolio.commonlogos.homepage.view.drag

/**
 * An adapter whose items can be moved by dragging and removed by swiping.
 */
interface ItemTouchHelperAdapter {
    /**
     * Moves the item; true when it was moved.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)
}
