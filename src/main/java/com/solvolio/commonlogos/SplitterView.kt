/*
 * Draws a splitter bar with a rounded grabber at its centre and turns drags on it into position
 * changes. The orientation comes from the view's shape: a view wider than tall counts as a
 * vertical split, so drags are tracked on the Y axis. On touch down, the view stops its parent
 * from intercepting, records the raw start coordinate and tints the bar. Each move reports the
 * change since the last event through onSplitterPositionChanging. Up or cancel restores the colour
 * and calls onDoneChangingSplitterPosition.
 */
package com.solvolio.commonlogos

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.solvolio.core.android.ContextUtility

/**
 * Draws a splitter and allows the user to drag it to adjust the splitter's position.
 * @param context The Android activity context
 */
@SuppressLint("ClickableViewAccessibility")
class SplitterView(context: Context, attrs: AttributeSet) : View(context, attrs),
    View.OnTouchListener {
    private val backgroundPaint: Paint = Paint()
    private val grabberPaint: Paint = Paint()
    private var showBackground = true
    private var grabberWidth = resources.getDimension(R.dimen.splitter_grabber_width)
    private var grabberHeight = resources.getDimension(R.dimen.splitter_grabber_height)
    /**
     * Raw screen coordinate of the previous touch on the tracked axis; each move reports the
     * difference from it and then replaces it.
     */
    private var lastPosition = 0f

    /**
     * Gets the signed pixel change since the previous event, not a total; for example, raw Y
     * moving from 300 to 312 gives 12, so listeners must add up the values themselves.
     */
    var onSplitterPositionChanging: ((Float) -> Unit)? = null
    var onDoneChangingSplitterPosition: (() -> Unit)? = null

    init {
        backgroundPaint.color = ContextUtility.obtainStyledColorAttribute(
            context,
            R.attr.backgroundColorSecondary
        )
        grabberPaint.color = ContextUtility.obtainStyledColorAttribute(
            context,
            R.attr.interactiveTertiary
        )
        setOnTouchListener(this)
        // XML attributes override the defaults: grabber size falls back to the dimension resources
        // read above, and the background shows unless it is turned off.
        val attr = context.obtainStyledAttributes(attrs, R.styleable.SplitterView)
        showBackground = attr.getBoolean(R.styleable.SplitterView_showBackground, true)
        grabberHeight = attr.getDimension(R.styleable.SplitterView_grabberHeight, grabberHeight)
        grabberWidth = attr.getDimension(R.styleable.SplitterView_grabberWidth, grabberWidth)
        attr.recycle()
    }

    /**
     * Wider than tall means the bar runs across the width, so drags are measured on Y and the
     * grabber dimensions are used as declared.
     */
    private fun isVerticalSplit(): Boolean {
        return width > height
    }

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawGrabber(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        if (!showBackground) return
        val thickness = resources.getDimension(R.dimen.worksheet_splitter_thickness)
        if (isVerticalSplit()) {
            // Centres a band of the given thickness; with a canvas height of 40 and a thickness of
            // 8, top is 16 and bottom is 24.
            val top = (canvas.height - thickness) / 2f
            val bottom = canvas.height - top
            canvas.drawRect(
                paddingStart.toFloat(),
                top,
                canvas.width - paddingEnd.toFloat(),
                bottom.toFloat(),
                backgroundPaint
            )
        } else {
            val left = (canvas.width - thickness) / 2f
            val right = canvas.width - left
            canvas.drawRect(
                left,
                0f,
                right,
                canvas.height.toFloat(),
                backgroundPaint
            )
        }
    }

    private fun drawGrabber(canvas: Canvas) {
        // The grabber width and height attributes describe the wide-view case, and they swap when
        // the view is taller than wide.
        val w = if (isVerticalSplit()) grabberWidth else grabberHeight
        val h = if (isVerticalSplit()) grabberHeight else grabberWidth
        val corner = h / 2f
        // left is the margin on each side inside the padded area; for example, width 100, no
        // padding and w 40 give left 30, so the grabber spans 30 to 70.
        val left = (canvas.width - paddingEnd - paddingStart - w) / 2f
        val top = (canvas.height - h) / 2f
        canvas.drawRoundRect(
            left + paddingStart,
            top - paddingBottom + paddingTop,
            canvas.width - left - paddingEnd,
            canvas.height - top - paddingBottom + paddingTop,
            corner,
            corner,
            grabberPaint
        )
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                // Raw screen coordinates stay the same even if the callback moves this view,
                // whereas view-relative coordinates would shift with it.
                lastPosition = if (isVerticalSplit()) event.rawY else event.rawX
                backgroundPaint.color = ContextUtility.obtainStyledColorAttribute(
                    context,
                    R.attr.interactiveSecondary
                )
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                backgroundPaint.color = ContextUtility.obtainStyledColorAttribute(
                    context,
                    R.attr.backgroundColorSecondary
                )
                invalidate()

                onDoneChangingSplitterPosition?.invoke()
            }

            MotionEvent.ACTION_MOVE -> {
                val position = if (isVerticalSplit()) event.rawY else event.rawX
                val diff = position - lastPosition

                onSplitterPositionChanging?.invoke(diff)

                lastPosition = position
            }
        }
        // Consuming every event keeps the rest of the gesture's move and up events coming to this
        // listener.
        return true
    }
}
