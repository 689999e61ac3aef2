/*
 * Shows a scaled-down rendering of resource markup in a view that draws only through the
 * LogosMarkupDisplay created at construction. renderPreview hands markup to that display;
 * measuring goes through LogosViewUtility, layout passes the view size to the display, and onDraw
 * delegates to it. close releases the display.
 */
package com.solvolio.commonlogos.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.annotation.UiThread
import com.google.common.base.Preconditions
import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.LogosMarkupDisplay
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder
import com.solvolio.digitallibrary.utility.ResourceTextRangeUtility
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import java.io.Closeable

class MarkupPreviewView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = R.attr.logosMarkupViewStyle) : View(context, attrs, defStyle), Closeable
{
    private var isClosed = false

    private val markupDisplay: LogosMarkupDisplay
    // Output buffer for measureView: index 0 receives the width and index 1 the height.
    private val measuredRect = intArrayOf(0, 0)
    private var plainTextRequest: ResourceTextRangeUtility.PlainTextRequest? = null

    init
    {
        val appContext = context.applicationContext
        // Settings are built from the application context, with text scaled by 0.6 and inline
        // footnotes turned off.
        val displaySettings = ResourceDisplaySettingsBuilder(appContext)
                .setTextScaling(0.6f)
                .setShowInlineFootnotes(false)
                .build()

        markupDisplay = LogosMarkupDisplay(displaySettings)
    }

    override fun close()
    {
        Preconditions.checkState(!isClosed)

        markupDisplay.close()
    }

    @UiThread
    fun renderPreview(markup: ResourceMarkup)
    {
        // Drops any plain-text request still held before the new markup is applied.
        cancelExistingRequest()

        if (markupDisplay.setText("A", markup))
        {
            // Layout and redraw happen only when setText returns true, since the measured size
            // depends on the text.
            requestLayout()
            invalidate()
        }
    }

    @UiThread
    private fun cancelExistingRequest()
    {
        plainTextRequest?.let {
            it.workState?.cancel()
        }

        plainTextRequest = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        // The display gets the view's own size, for example left 10 and right 310 give width 300.
        markupDisplay.setDisplaySize(right - left, bottom - top)
        // no call to super, since the only content is drawn using markupDisplay not a child view
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        LogosViewUtility.measureView(this,
                markupDisplay,
                suggestedMinimumWidth,
                suggestedMinimumHeight,
                0,
                0,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                measuredRect)
        setMeasuredDimension(measuredRect[0], measuredRect[1])
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        markupDisplay.draw(canvas)
    }
}
