/*
 * On finger lift, finds the clickable span under the touch, records the tap's window position in
 * clickedPoint, then fires that span's onClick.
 */
package com.solvolio.core.android.span

import android.graphics.Point
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.solvolio.core.android.view.locationInWindow

class ClickLinkMovementMethod : LinkMovementMethod() {

    // Window coordinates of the last tap that hit a clickable span.
    var clickedPoint: Point? = null

    override fun onTouchEvent(textView: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Down and move events keep the parent's behaviour; only the lift is handled here.
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(textView, buffer, event)

        // Maps view coordinates into layout coordinates, e.g. event.x 50, totalPaddingLeft 12,
        // scrollX 0 gives x 38.
        val x = (event.x - textView.totalPaddingLeft + textView.scrollX).toInt()
        val y = (event.y - textView.totalPaddingTop + textView.scrollY).toInt()

        // Before the TextView has a layout, the event is reported unhandled.
        val layout = textView.layout ?: return false
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())

        val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        spans.firstOrNull()?.let {
            // Set before onClick so the span's click handler can read where the tap landed.
            clickedPoint = textView.locationInWindow.let { location ->
                Point(x + location.x, y + location.y)
            }
            it.onClick(textView)
            return true
        }

        // No span under the tap, so the parent handles the lift.
        return super.onTouchEvent(textView, buffer, event)
    }
}
