/*
 * Extends LinearLayoutManager with a vertical-scrolling switch that starts enabled.
 * canScrollVertically combines the switch with the base check, so a horizontal manager still never
 * scrolls vertically, whatever the switch says.
 */
package com.solvolio.insights

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager that allows to disable scrolling programmatically.
 */
class InsightsLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    private var isScrollEnabled = true

    fun setScrollEnabled(scrollEnabled: Boolean) {
        isScrollEnabled = scrollEnabled
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
