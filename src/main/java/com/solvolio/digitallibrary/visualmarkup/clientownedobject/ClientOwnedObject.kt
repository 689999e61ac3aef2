package com.solvolio.digitallibrary.visualmarkup.clientownedobject

import android.graphics.Rect
import android.view.View

/**
 * A view that the app places over natively rendered content, at the rectangle the renderer set
 * aside for the object with this id.
 */
class ClientOwnedObject(val id: Int, var rect: Rect, var view: View?) {
    /**
     * Measures the view to exactly the size of [rect].
     */
    fun measure() {
        view?.measure(
            View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY),
        )
    }

    /**
     * Places the view at [rect].
     */
    fun layout() {
        view?.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}
