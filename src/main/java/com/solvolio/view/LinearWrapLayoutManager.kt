package com.solvolio.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that supports wrap_content behavior until the
 * adapter's contents change. It also allows recyclerview items to scroll
 * when they exceed the width or height of the screen.
 *
 * When scrolling is needed, some of views above and below the initial layout
 * need to be measured in order to estimate how much scroll room is available.
 *
 * When the adapter content changes, the scroll room needs to be recalculated
 * so the recyclerview switches to match_parent behavior. If we don't allocate
 * much extra layout, these hidden views don't get measured and the scrolling
 * range becomes wrong. On small datasets, we can allocate enough space here so
 * the view can accurately determine its size.
 */
class LinearWrapLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int =  0
): LinearLayoutManager(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {
    /**
     * A value of 0 means no height has been captured yet. It is set once and never reset.
     */
    private var initialHeight = 0

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (state.didStructureChange()) {
            // Index 1 is extra space past the end. 100000 px lays out enough off-screen items to
            // measure the scroll range, but only after the structure changes.
            extraLayoutSpace[1] = 100000
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        }
    }

    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
        // Once a height is available, save it minus the item margins as the initial height.

        if (height != 0 && initialHeight == 0) {
            // For example, a height of 600 with top and bottom margins of 8 gives 584.
            initialHeight = height - (layoutParams?.topMargin ?: 0) - (layoutParams?.bottomMargin ?: 0)
        }

        // Force the item height to match the initial height. This preserves WRAP_CONTENT
        // behavior to occur except where scrolling is needed.

        if (initialHeight != 0) {
            // This rewrites the height of each item's params in place every time they are checked.
            layoutParams?.height = initialHeight
        }

        return super.checkLayoutParams(layoutParams)
    }
}
