package com.solvolio.utility.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Draws [drawable] as a divider below each item but the last. On a list wider than
 * [maxWidthPx] the divider spans only the centred [maxWidthPx] column, matching content that is
 * limited to that width; [startInsetPx] indents it from the start edge of that column.
 */
class MaxWidthDividerItemDecoration(
    private val drawable: Drawable,
    private val maxWidthPx: Int = Int.MAX_VALUE,
    private val startInsetPx: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * A divider as wide as the list, indented by [startPadding].
     */
    constructor(drawable: Drawable, startPadding: Int) : this(drawable, Int.MAX_VALUE, startPadding)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val availableLeft = parent.paddingLeft
        val availableRight = parent.width - parent.paddingRight
        val columnWidth = min(maxWidthPx, availableRight - availableLeft)
        val columnLeft = availableLeft + (availableRight - availableLeft - columnWidth) / 2
        val columnRight = columnLeft + columnWidth

        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = if (isRtl) columnLeft else columnLeft + startInsetPx
        val right = if (isRtl) columnRight - startInsetPx else columnRight

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) {
                continue
            }

            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + layoutParams.bottomMargin + child.translationY.toInt()
            drawable.setBounds(left, top, max(left, right), top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
