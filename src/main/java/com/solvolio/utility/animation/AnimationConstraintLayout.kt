/*
 * Wraps ConstraintLayout with a touch flag that starts enabled and is switched through
 * IAnimatable's enableTouch and disableTouch. While the flag is off, interception and touch
 * handling both return true, so the layout swallows events instead of passing them on.
 */
package com.solvolio.utility.animation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class AnimationConstraintLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IAnimatable {

    private var touchEnabled = true

    override fun enableTouch() {
        touchEnabled = true
    }

    override fun disableTouch() {
        touchEnabled = false
    }

    // Returning true takes the gesture from the children, so they get no further events while
    // touch is off.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        if (touchEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (touchEnabled) {
            super.onTouchEvent(event)
        } else {
            true
        }
}
