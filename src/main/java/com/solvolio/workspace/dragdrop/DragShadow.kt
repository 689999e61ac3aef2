/*
 * A drag shadow whose touch point is where the finger pressed on the touch target, so the shadow
 * stays anchored under the finger.
 */
package com.solvolio.workspace.dragdrop

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.MotionEvent
import android.view.View

@SuppressLint("ClickableViewAccessibility")
class DragShadow(
    view: View,
    touchTarget: View
): View.DragShadowBuilder(view) {

    private val touchPoint = Point()

    init {
        touchTarget.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val viewLocation = IntArray(2)
                view.getLocationInWindow(viewLocation)
                val touchViewLocation = IntArray(2)
                touchTarget.getLocationInWindow(touchViewLocation)
                // The press offset is converted into shadow-view coordinates and clamped to its
                // bounds; for example, a target at window x 100, a view at 40 and event.x 10 give
                // 70.
                val x = (touchViewLocation[0] - viewLocation[0] + event.x).coerceIn(0f, view.width.toFloat())
                val y = (touchViewLocation[1] - viewLocation[1] + event.y).coerceIn(0f, view.height.toFloat())
                touchPoint.set(x.toInt(), y.toInt())
            }

            // Not consuming the touch keeps the long-press that starts the drag working.
            return@setOnTouchListener false
        }
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint)

        outShadowTouchPoint.set(touchPoint.x, touchPoint.y)
    }
}
