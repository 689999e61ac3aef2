/*
 * Draws evenly spaced tick marks behind a seek bar and then lets the base class draw the track and
 * thumb over them. onDraw places stepCount + 1 vertical lines across the padded width, centred
 * vertically, with longer lines at both ends and at defaultIndex. Callers set stepCount and
 * defaultIndex, then request a redraw so the new ticks appear.
 */
package com.solvolio.utility.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility

/**
 * A SeekBar with distinct steps and visible short vertical lines indicating the possible values.
 * The line for the default value is longer.
 */
class CustomTickSeekBar : AppCompatSeekBar  {

    /**
     * Shared across draws; its colour is read from the theme on every onDraw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f }

    var stepCount = 1

    var defaultIndex = 0

    constructor(context: Context) : this(context, null, androidx.appcompat.R.attr.seekBarStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.seekBarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun getDp(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || stepCount <= 0) { // Avoid divide by zero
            super.onDraw(canvas)
            return
        }

        // Example: width 220, padding 10 on each side and stepCount 4 give a gap of 50, so ticks
        // fall at x = 10, 60, 110, 160 and 210.
        val gap = (width - paddingStart - paddingEnd) / stepCount.toFloat()
        val centerY = height / 2f

        paint.color = ContextUtility.obtainStyledColorAttribute(context, R.attr.tickColor)

        (0..stepCount).forEach { item ->
            val x = paddingStart + item * gap
            // Ends and the default index get 18dp lines and the others 4dp; the length is halved
            // because the line extends that far above and below centreY.
            val height = (if (item == 0 || item == stepCount || item == defaultIndex) getDp(18f) else getDp(4f)) / 2
            canvas.drawLine(x, centerY - height, x, centerY + height, paint)
        }
        // Called after the ticks so the track and thumb are painted on top of them.
        super.onDraw(canvas)
    }

}
