/*
 * The same touch gate as AnimationConstraintLayout, on a FrameLayout. One flag, cleared by
 * disableTouch and set by enableTouch, decides whether events get normal FrameLayout handling or
 * are swallowed.
 */
package com.solvolio.animation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class AnimationFrameLayout : FrameLayout, IAnimatable {

    private var touchEnabled = true

    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor (context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!touchEnabled) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Intercepted events arrive here and are reported as handled, so they do not bubble up to
        // parent views.
        return if (!touchEnabled) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun disableTouch() {
        touchEnabled = false
    }

    override fun enableTouch() {
        touchEnabled = true
    }

}
