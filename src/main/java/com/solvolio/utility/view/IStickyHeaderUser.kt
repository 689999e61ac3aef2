package com.solvolio.utility.view

import android.view.View

/**
 * The headerPosition arguments are positions as returned by getHeaderPositionForItem.
 */
interface IStickyHeaderUser {

    /**
     * @return The position of the header for a particular item
     */
   fun getHeaderPositionForItem(itemPosition: Int): Int

    /**
     * @return The layout resource id for a header view at a specific position
     */
    fun getHeaderLayout(headerPosition: Int): Int

    /**
     * Create/bind a view to be in the header.
     */
    fun bindHeaderData(header: View, headerPosition: Int)

    /**
     * Do we have a header that we need to draw for this item?
     */
    fun isHeader(itemPosition: Int): Boolean

}
