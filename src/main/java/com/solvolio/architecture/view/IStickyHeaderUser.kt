package com.solvolio.architecture.view

import android.view.View

/**
 * An interface that provides views which act like headers for a list of items.
 */
interface IStickyHeaderUser {

    /**
     * Finds the position of the header item that is before [itemPosition].
     *
     * @param itemPosition Return the position of the header item before this item's
     * position.
     * @return the header's adapter position
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int

    /**
     * Returns the header layout resource id for the header at [headerPosition].
     * Header position can be obtained by calling [getHeaderPositionForItem]
     *
     * @param headerPosition position of the header
     * @return  the header layout resource id e.g. R.layout.header_item etc.
     */
    fun getHeaderLayout(headerPosition: Int): Int

    /**
     * Returns if the item at [itemPosition] is a header item or not.
     *
     * @param itemPosition position in the adapter to check for header type
     */
    fun isHeader(itemPosition: Int): Boolean

    /**
     * You should use the header's position to populate the header view.
     *
     * @param header [View] to populate
     * @param headerPosition position of this header
     */
    fun bindHeaderData(header: View, headerPosition: Int)
}
