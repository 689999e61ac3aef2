package com.solvolio.utility.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager that can wrap around views of any height.
 *
 * It does this by giving all views a height and keeping that height during scrolling.
 */
class LinearWrapLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 0 means the height has not been captured yet.
     */
    private var initialHeight = 0

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // When the structure changed, lay out far beyond the visible end.
        if (state.didStructureChange()) {
            // Index 1 is the extra space after the end. 100000px lays out far more items than are
            // visible.
            extraLayoutSpace[1] = 100000
            return
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        }
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // The height is captured once, from the first non-zero height. Later resizes do not update
        // it.
        if (height != 0 && initialHeight == 0)
            initialHeight = height - (lp?.topMargin ?: 0) - (lp?.bottomMargin ?: 0) // Remember the available height, less margins, for all views.
        if (initialHeight != 0) {
            // Every checked layout param is forced to the remembered height, so items keep it
            // while scrolling.
            lp?.height = initialHeight
        }
        return super.checkLayoutParams(lp)
    }

}
