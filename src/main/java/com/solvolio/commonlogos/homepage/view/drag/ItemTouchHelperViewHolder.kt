package com.solvolio.commonlogos.homepage.view.drag

/**
 * A view holder told when its item is picked up for dragging or swiping and when it is let go.
 */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()

    /**
     * Whether the item may be removed by swiping.
     */
    fun canRemove(): Boolean
}
