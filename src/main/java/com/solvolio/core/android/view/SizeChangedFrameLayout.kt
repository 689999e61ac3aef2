/*
 * Frame layout that passes each size change to one optional listener after the framework has
 * handled it, so callers can react to resizes without subclassing.
 */
package com.solvolio.core.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SizeChangedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), OnSizeChangedLayout {
    private var listener: OnSizeChangedListener? = null

    override fun setOnSizeChangedListener(listener: OnSizeChangedListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Runs after super, so the layout's own size bookkeeping is done first; does nothing when
        // no listener is set.
        listener?.onSizeChanged(width, height, oldWidth, oldHeight)
    }
}
