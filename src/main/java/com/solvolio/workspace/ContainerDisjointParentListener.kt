/*
 * Reports the view given at construction to WorksheetFragment whenever the listened view attaches
 * to a window; detaching does nothing.
 */
package com.solvolio.workspace

import android.view.View

internal class ContainerDisjointParentListener(private val view: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(attachedView: View) {
        WorksheetFragment.recordContainerDisjointParent(this.view)
    }

    override fun onViewDetachedFromWindow(detachedView: View) {
    }
}
