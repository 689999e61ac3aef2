package com.solvolio.utility.view

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the topmost visible item drawn at the top of the list. The next header
 * pushes it up as it scrolls into its place.
 */
class StickyHeaderItemDecoration(private val stickyHeaderUser: IStickyHeaderUser) : RecyclerView.ItemDecoration() {

    private var currentHeader: View? = null
    private var currentHeaderLayoutResId = 0
    private var currentHeaderPosition = RecyclerView.NO_POSITION

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPosition = stickyHeaderUser.getHeaderPositionForItem(topChildPosition)
        if (headerPosition == RecyclerView.NO_POSITION) {
            return
        }

        val header = getHeaderView(headerPosition, parent)
        fixLayoutSize(parent, header)

        // The first header below the sticky one decides how far the sticky one is pushed up.
        val contactPoint = header.bottom
        val childInContact = getChildInContact(parent, contactPoint, headerPosition)
        if (childInContact != null && stickyHeaderUser.isHeader(parent.getChildAdapterPosition(childInContact))) {
            drawHeader(canvas, header, (childInContact.top - header.height).toFloat())
        } else {
            drawHeader(canvas, header, 0f)
        }
    }

    /**
     * The header view is inflated once per layout and rebound only when the header position
     * changes.
     */
    private fun getHeaderView(headerPosition: Int, parent: RecyclerView): View {
        val layoutResId = stickyHeaderUser.getHeaderLayout(headerPosition)
        var header = currentHeader
        if (header == null || currentHeaderLayoutResId != layoutResId) {
            header = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            currentHeader = header
            currentHeaderLayoutResId = layoutResId
            currentHeaderPosition = RecyclerView.NO_POSITION
        }

        if (currentHeaderPosition != headerPosition) {
            stickyHeaderUser.bindHeaderData(header!!, headerPosition)
            currentHeaderPosition = headerPosition
        }

        return header!!
    }

    private fun drawHeader(canvas: Canvas, header: View, offsetY: Float) {
        canvas.save()
        canvas.translate(0f, offsetY)
        header.draw(canvas)
        canvas.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int, currentHeaderPosition: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                // The sticky header's own row is not a contact.
                return if (parent.getChildAdapterPosition(child) == currentHeaderPosition) null else child
            }
        }
        return null
    }

    /**
     * Measures and lays out the header as wide as the list and as tall as it wants to be.
     */
    private fun fixLayoutSize(parent: ViewGroup, header: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )

        header.measure(childWidthSpec, childHeightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
