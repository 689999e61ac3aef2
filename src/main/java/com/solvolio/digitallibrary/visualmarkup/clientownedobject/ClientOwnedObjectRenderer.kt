package com.solvolio.digitallibrary.visualmarkup.clientownedobject

import android.content.Context
import android.view.View

/**
 * Supplies the view for a client-owned object. The view is created on first use and kept until
 * [releaseView].
 */
abstract class ClientOwnedObjectRenderer {
    private var view: View? = null

    /**
     * The height in pixels the view starts with, before its content has been measured.
     */
    open val defaultHeight: Int = 0

    protected abstract fun createView(context: Context): View

    fun getView(context: Context): View = view ?: createView(context).also { view = it }

    fun releaseView() {
        view = null
    }

    /**
     * The height the view needs when laid out at [width] pixels.
     */
    open fun getHeightForWidth(width: Int, context: Context): Int {
        val view = getView(context)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        return view.measuredHeight
    }
}
