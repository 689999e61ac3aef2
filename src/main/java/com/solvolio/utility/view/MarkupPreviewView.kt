/*
 * View that renders a ResourceMarkup preview through a LogosMarkupDisplay configured with
 * scaled-down text and no inline footnotes. renderPreview hands the markup to the display.
 * onMeasure delegates sizing to LogosViewUtility, including padding, onLayout passes the final
 * size to the display, and onDraw paints it. The owner calls close to release the display.
 */
package com.solvolio.utility.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.google.common.base.Preconditions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.view.LogosViewUtility
import com.solvolio.digitallibrary.LogosMarkupDisplay
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder
import com.solvolio.digitallibrary.utility.ResourceTextRangeUtility
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import java.io.Closeable

class MarkupPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.logosMarkupViewStyle
) : View(context, attrs, defStyle), Closeable {

    private val markupDisplay: LogosMarkupDisplay
    private var isClosed = false
    /**
     * Reused output of measureView, holding width then height, so measuring allocates nothing.
     */
    private val measuredRect = intArrayOf(0, 0)
    private var plainTextRequest: ResourceTextRangeUtility.PlainTextRequest? = null

    init {
        val displaySettings = ResourceDisplaySettingsBuilder(context.applicationContext)
            .setTextScaling(0.6f)
            .setShowInlineFootnotes(false)
            .build()
        markupDisplay = LogosMarkupDisplay(displaySettings)
    }

    override fun close() {
        // Throws IllegalStateException if isClosed is already true.
        Preconditions.checkState(!isClosed)
        markupDisplay.close()
    }

    fun renderPreview(markup: ResourceMarkup) {
        cancelExistingRequest()
        // A relayout and redraw are requested only when setText returns true.
        if (markupDisplay.setText("A", markup)) {
            requestLayout()
            invalidate()
        }
    }

    /**
     * Cancels the pending request's work, if any, and drops the reference.
     */
    private fun cancelExistingRequest() {
        plainTextRequest?.workState?.cancel()
        plainTextRequest = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Uses the full bounds, padding included.
        markupDisplay.setDisplaySize(right - left, bottom - top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        LogosViewUtility.measureView(
            this,
            markupDisplay,
            suggestedMinimumWidth,
            suggestedMinimumHeight,
            0,
            0,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom,
            measuredRect
        )
        // measuredRect was filled by measureView just above.
        setMeasuredDimension(measuredRect[0], measuredRect[1])
    }

    override fun onDraw(canvas: Canvas) {
        // The base view draws first, then the markup is painted over it.
        super.onDraw(canvas)
        markupDisplay.draw(canvas)
    }

}
