/*
 * A ConstraintLayout that consumes every touch while disabled, so neither it nor its children
 * react; when enabled it behaves as a plain ConstraintLayout.
 */
package com.solvolio.workspace.editor

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A subclass of ConstraintLayout that intercepts all touch events when it's disabled.
 */
class WorkspaceEditorView(context: Context, attrs: AttributeSet?, defaultStyle: Int)
    : ConstraintLayout(context, attrs, defaultStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            // Intercepting takes the gesture away from the children and sends it to this view's
            // onTouchEvent.
            true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isEnabled) {
            super.onTouchEvent(event)
        } else {
            // Returning true consumes the event.
            true
        }
    }

}
