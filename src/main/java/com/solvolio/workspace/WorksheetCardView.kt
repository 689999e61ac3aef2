/*
 * A CardView for worksheets that starts flat, with compat padding and no corner-overlap padding.
 * Its corners are rounded only on large displays, and the radius is recomputed on each
 * configuration change. Child layout can be suspended until it is enabled again.
 */
package com.solvolio.workspace

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility

class WorksheetCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    /**
     * While false, onLayout skips super, so children keep their previous positions.
     */
    private var isLayoutEnabled = true

    init {
        updateRadius()
        cardElevation = 0F
        maxCardElevation = 0F
        useCompatPadding = true
        preventCornerOverlap = false
    }

    fun setLayoutEnabled(value: Boolean) {
        isLayoutEnabled = value
        if (value) {
            // Re-enabling requests a layout so that changes deferred while layout was disabled get
            // applied; disabling requests nothing.
            requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (isLayoutEnabled) {
            super.onLayout(changed, l, t, r, b)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the radius so it follows whatever isLargeDisplay reports after the change.
        updateRadius()
    }

    /**
     * Rounds the corners only on large displays.
     */
    private fun updateRadius() {
        radius = when {
            ApplicationUtility.isLargeDisplay() ->
                context.resources.getDimension(R.dimen.rounded_corner_radius)
            else -> 0f
        }
    }
}
