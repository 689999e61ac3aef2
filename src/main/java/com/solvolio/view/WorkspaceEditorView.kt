/*
 * A ConstraintLayout that swallows every touch while disabled, so neither it nor its children
 * react.
 */
package com.solvolio.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * [ConstraintLayout] implementation which consumes all touch events while disabled.
 */
class WorkspaceEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
    defaultStyle: Int = 0) : ConstraintLayout(context, attrs, defaultStyle) {

    /**
     * Returning true while disabled intercepts the gesture, so children never see it; onTouchEvent
     * then consumes it instead of letting it reach the parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isEnabled) super.onInterceptTouchEvent(ev) else true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isEnabled) super.onTouchEvent(event) else true
    }

}
