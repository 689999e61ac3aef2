package com.solvolio.workspace.editor

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A linear layout manager that can also scroll smoothly to a position placed at an offset. The
 * scale is the one the recycler view is drawn at, so a smooth scroll keeps the same speed on
 * screen.
 */
class ScrollLayoutManager(
    private val context: Context,
    private val scale: Float,
) : LinearLayoutManager(context) {

    /**
     * [snapPreference] is one of LinearSmoothScroller's SNAP_TO_START, SNAP_TO_END and
     * SNAP_TO_ANY; [offset] is added to where the item lands.
     */
    fun smoothScrollToPositionWithOffset(position: Int, offset: Int, snapPreference: Int) {
        val scroller = object : LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference(): Int = snapPreference

            override fun getVerticalSnapPreference(): Int = snapPreference

            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int =
                super.calculateDxToMakeVisible(view, snapPreference) + offset

            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int =
                super.calculateDyToMakeVisible(view, snapPreference) + offset

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) / scale
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
