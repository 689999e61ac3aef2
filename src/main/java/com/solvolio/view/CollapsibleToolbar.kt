package com.solvolio.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.solvolio.commonlogos.R
import com.solvolio.utility.android.LengthUtility
import com.solvolio.workspace.worksheetlayout.animateHeight

class CollapsibleToolbar(context: Context, attrs: AttributeSet?): Toolbar(context, attrs) {
    /**
     * During an animated collapse this becomes true as soon as the collapse animations start.
     */
    internal var isCollapsed = false
    private var initialHeight = 0
    private var initialTextSizes: Map<TextView, Float>? = null

    /** Horizontal translation that centers the view within the toolbar. */
    internal fun getCenterTranslationX(view: View) = measuredWidth.toFloat()/2 - view.measuredWidth.toFloat()/2 - view.x + view.translationX

    /**
     * The orientation change may re-lay out children, so a collapsed toolbar snaps to the
     * collapsed layout again without animating.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Synchronously snap into place when the device is rotated so the measurements
        // reference the correct layout.

        if (isCollapsed) {
            collapse(false)
        }
    }

    /**
     * The superclass may add or resize the title view, so the collapsed sizing and centering are
     * applied again.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)

        if (isCollapsed) {
            collapse(false)
        }
    }

    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)

        if (isCollapsed) {
            collapse(false)
        }
    }

    override fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
        super.setOnMenuItemClickListener(listener)

        if (isCollapsed) {
            collapse(false)
        }
    }

    fun expand() {
        if (!isCollapsed) {
            return
        }

        isCollapsed = false

        // This is 0 when the toolbar was collapsed before it had been measured.
        if (initialHeight == 0) {
            // There wasn't a measured height to return to, so switch back to wrap content to
            // return to it's standard height.

            layoutParams = layoutParams.also { it.height = WRAP_CONTENT }
        } else {
            // Animate back to the height measured before collapsing.

            animateHeight(initialHeight, 250L)
        }

        // Animate the text back to its original size and position and fade the other children
        // back in.

        for (child in children) {
            if (child is TextView) {
                val startSize = child.textSize
                // Falls back to 18sp for a text view created after the sizes were recorded, for
                // example a title set while collapsed.
                val endSize = initialTextSizes?.get(child) ?: LengthUtility.scaleSpToPx(18).toFloat()

                child.animateTextSize(startSize, endSize, 250L)
                child.animate().translationX(0f).start()
            } else {
                child.animate()
                    .withStartAction { child.isVisible = true }
                    .alpha(1f)
                    .start()
            }
        }
    }

    fun collapse(animate: Boolean = true) {
        // Only animated repeats are skipped. collapse(false) always runs, so it can re-snap views
        // that were added or changed while collapsed.
        if (isCollapsed && animate) {
            return
        }

        // Sizes are recorded only before the first collapse, so later re-snaps don't overwrite
        // them with the collapsed values.
        if (!isCollapsed) {
            initialHeight = measuredHeight
            initialTextSizes = children.filterIsInstance<TextView>().associateWith { it.textSize }
        }

        // Animate the height from it's current value to the collapsed height and apply the height
        // directly if the animation isn't requested.

        if (animate) {
            animateHeight(resources.getDimension(R.dimen.collapsed_toolbar_height).toInt(), 250L)

            // Shrink the text, using the animation's progress to translate it horizontally toward
            // the center, and fade out the other children.

            for (child in children) {
                if (child is TextView) {
                    // The translation follows the animation's progress, so at a fraction of 0.5
                    // the text is halfway to the center.
                    child.animateTextSize(child.textSize, collapsedTextSize, 250L) { animator ->
                        child.translationX = getCenterTranslationX(child) * animator.animatedFraction
                    }
                } else {
                    child.animate()
                        .withEndAction {
                            child.isVisible = false
                            isCollapsed = true
                        }
                        .alpha(0f)
                        .start()
                }
            }

            isCollapsed = true
        } else {
            layoutParams = layoutParams.also { it.height = resources.getDimension(R.dimen.collapsed_toolbar_height).toInt() }

            // Snap any text to the correct size also if needed. Translate the text to be centered when
            // the screen layout updates.

            for (child in children) {
                if (child is TextView) {
                    if (child.textSize != collapsedTextSize) {
                        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapsedTextSize)
                    }

                    // Waits for the next layout so the measured widths reflect the new text size.
                    // The check skips centering if expand ran in the meantime.
                    child.doOnPreDraw {
                        if (isCollapsed) {
                            child.translationX = getCenterTranslationX(child)
                        }
                    }
                } else {
                    // Alpha is set to 0 so that expand's fade to 1 starts from transparent.
                    child.alpha = 0f
                    child.isVisible = false
                }
            }

            isCollapsed = true
        }
    }

    private val collapsedTextSize: Float
        get() = resources.getDimension(R.dimen.collapsed_toolbar_title_text_size)
}
