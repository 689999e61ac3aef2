/*
 * Shows a rounded card with text plus a thumbnail and arrow, switching between a full and a
 * compact pair of icons. The compact flag is read from the isCompact styled attribute at
 * construction. Setting text waits for the text view's next layout before recomputing
 * visibilities. updateVisibilities decides which pair shows from the flag and the line count.
 */
package com.solvolio.store.upsell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutUpsellBannerBinding
import com.solvolio.core.android.ContextUtility

/**
 * A small banner that encourages users to purchase additional resources.
 */
class UpsellBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    var text: CharSequence? = null
        set(value) {
            binding?.text?.text = value ?: ""
            // The line count is only known after layout, so the visibility check runs on the text
            // view's next layout pass.
            binding?.text?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself makes each listener run once, so repeated text changes do
                    // not pile up listeners.
                    view.removeOnLayoutChangeListener(this)
                    updateVisibilities()
                }
            })
            field = value
        }

    /**
     * Specifies whether to display the banner in the compact view, so that there's more space for
     * the banner text. The compact thumbnail and right arrow are only shown while the text fits on
     * a single line.
     */
    private var isCompact: Boolean = false
        set(value) {
            field = value
            updateVisibilities()
        }

    private var binding: LayoutUpsellBannerBinding? = null

    init {
        radius = context.resources.getDimension(R.dimen.rounded_corner_radius)
        cardElevation = 0f
        setCardBackgroundColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorTertiary))

        // Inflating before isCompact is assigned below lets that setter's updateVisibilities find
        // the views; attaching to this card makes the layout its child.
        binding = LayoutUpsellBannerBinding.inflate(LayoutInflater.from(context), this, true)

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.UpsellBanner
        )

        this.isCompact = styledAttributes.getBoolean(R.styleable.UpsellBanner_isCompact, false)

        styledAttributes.recycle()
    }

    private fun updateVisibilities() {
        // Compact icons appear only when compact is on and the text has fewer than two lines. For
        // example, compact text with 2 lines still shows the full thumbnail and arrow. A missing
        // binding counts as 0 lines.
        val isCompactUem = isCompact && (binding?.text?.lineCount ?: 0) < 2

        binding?.thumbnailImage?.visibility =
            if (isCompactUem) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding?.thumbnailImageCompact?.visibility =
            if (isCompactUem) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding?.rightArrow?.visibility =
            if (isCompactUem) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding?.rightArrowCompact?.visibility =
            if (isCompactUem) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
