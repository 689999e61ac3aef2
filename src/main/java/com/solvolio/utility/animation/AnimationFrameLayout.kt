/*
 * Keeps a touch flag, initially true, which is toggled through IAnimatable's enableTouch and
 * disableTouch. When the flag is false, onInterceptTouchEvent claims every event from the children
 * and onTouchEvent reports it handled, so the children never receive it. When the flag is true,
 * both methods defer to FrameLayout.
 */
package com.solvolio.utility.animation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * This specialised FrameLayout allows us to disable touch during animations
 */
class AnimationFrameLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAnimatable {

    private var touchEnabled = true

    override fun enableTouch() {
        touchEnabled = true
    }

    override fun disableTouch() {
        touchEnabled = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        if (touchEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }

    // The lint warning is suppressed because onTouchEvent is overridden without calling
    // performClick.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (touchEnabled) {
            super.onTouchEvent(event)
        } else {
            true
        }
}
