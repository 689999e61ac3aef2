package com.solvolio.utility.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility

import kotlin.ranges.coerceAtLeast

class ToolbarView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(
    context,
    attrs,
    // Defaulting to AppCompat toolbarStyle if no style attr has been passed in
    if (defStyleAttr == 0) androidx.appcompat.R.attr.toolbarStyle else defStyleAttr
) {

    private val dividerPaint = Paint().apply {
        color = ContextUtility.obtainStyledColorAttribute(context, R.attr.interactiveTertiary)
    }

    // One density-independent pixel but never under 1 px: density 2.75 gives 2.75 px, density 0.75
    // gives 1 px.
    private val dividerHeight = resources.displayMetrics.density.coerceAtLeast(1F)

    init {
        // Allow this view to draw the divider.
        setWillNotDraw(false)
    }

    // Drawn after the children so the divider lies over them along the bottom edge.
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Top is clamped to 0 when the toolbar is shorter than the divider.
        canvas.drawRect(
            /* left = */ 0F,
            /* top = */ (height - dividerHeight).coerceAtLeast(0F),
            /* right = */ width.toFloat(),
            /* bottom = */ height.toFloat(),
            /* paint = */ dividerPaint
        )
    }
}
