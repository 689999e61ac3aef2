/*
 * An image button that switches between a collapse and an expand appearance whenever isMaximized
 * is set, changing its background, icon, tint and accessibility description together.
 */
package com.solvolio.insights.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton

import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility

class InsightsMaximizeButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageButton(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every assignment redraws the button, even one that repeats the current value; the initial
     * false does not run the setter, so the button's starting appearance stays until the first
     * assignment.
     */
    var isMaximized: Boolean = false
        set(value) {
            field = value
            updateView()
        }

    private fun updateView() {
        if (isMaximized) {
            background = AppCompatResources.getDrawable(
                context,
                R.drawable.insights_collapse_ripple_background
            )
            setImageResource(R.drawable.contract)
            val purpleColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.appTintColor)
            // SRC_IN repaints the icon's opaque pixels with the theme color and keeps the icon's
            // shape.
            colorFilter = PorterDuffColorFilter(purpleColor, PorterDuff.Mode.SRC_IN)
            contentDescription = context.getString(R.string.insights_collapse_card_content_description)
        } else {
            // Clearing the background leaves only the tinted expand icon, with no ripple shape.
            background = null
            setImageResource(R.drawable.expand)
            val linkColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.interactivePrimary)
            colorFilter = PorterDuffColorFilter(linkColor, PorterDuff.Mode.SRC_IN)
            contentDescription = context.getString(R.string.insights_expand_card_content_description)
        }
    }
}
