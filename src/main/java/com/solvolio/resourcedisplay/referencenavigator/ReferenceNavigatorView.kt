/*
 * A rounded card shows a title between back and forward buttons and passes button taps to two
 * replaceable callbacks. The card and button colours start from theme attributes. A property
 * initializer does not run its setter, so the init block paints those first colours itself. After
 * that, the setters repaint whenever the colours change, and null clears the tint.
 */
package com.solvolio.resourcedisplay.referencenavigator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutReferenceNavigatorBinding
import com.solvolio.core.android.ContextUtility

class ReferenceNavigatorView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * The default comes from a theme attribute and is applied only by the init block. The value is
     * passed to setCardBackgroundColor as a colour int, and null removes the card tint.
     */
    var backgroundColorRes: Int? =
        ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorSecondary)
        set(value) {
            if (value == null) {
                setCardBackgroundColor(null)
            } else {
                setCardBackgroundColor(value)
                // roughly 90% opaque
                background.alpha = 230
            }
            // The backing field is stored only after the card has been repainted.
            field = value
        }

    /**
     * This colour is shared by both buttons, so the two are always painted the same.
     */
    var buttonColor: Int? =
        ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorPrimary)
        set(value) {
            if (value != null) {
                binding.buttonBack.setCardBackgroundColor(value)
                binding.buttonForward.setCardBackgroundColor(value)
            } else {
                binding.buttonBack.setCardBackgroundColor(null)
                binding.buttonForward.setCardBackgroundColor(null)
            }
            field = value
        }

    var text: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var onNavigateBack: () -> Unit = {}
    var onNavigateForward: () -> Unit = {}

    /**
     * This is assigned in init after the property initializers have run, so the setters above work
     * only once construction has finished.
     */
    private val binding: LayoutReferenceNavigatorBinding

    init {
        elevation = 0f
        // The radius is far larger than half of any usual height, so the ends are drawn fully
        // rounded.
        radius = 1_000f

        // The layout is inflated straight into this card as its child.
        binding = LayoutReferenceNavigatorBinding.inflate(LayoutInflater.from(context), this, true)

        backgroundColorRes?.also {
            setCardBackgroundColor(it)
            background.alpha = 230
        } ?: run { setCardBackgroundColor(null) }

        buttonColor?.also {
            binding.buttonBack.setCardBackgroundColor(it)
            binding.buttonForward.setCardBackgroundColor(it)
        } ?: run {
            binding.buttonBack.setCardBackgroundColor(null)
            binding.buttonForward.setCardBackgroundColor(null)
        }

        // Each listener reads the callback property at click time, so a callback assigned later
        // still takes effect.
        binding.buttonBack.setOnClickListener { onNavigateBack() }
        binding.buttonForward.setOnClickListener { onNavigateForward() }
    }

    companion object
}
