/*
 * Shows a message on a rounded, elevated card with a colored banner and an optional icon. The init
 * block styles the card, inflates its layout into itself and, when the XML sets text, picks a
 * style from alertStyle. showError, showWarning and showInfo differ only in banner color, and all
 * of them pass to show, which can be called again at any time to replace the content.
 */
package com.solvolio.utility.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutAlertViewBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility

class AlertView(context: Context, attrs: AttributeSet?) : androidx.cardview.widget.CardView(context, attrs) {
    private val binding: LayoutAlertViewBinding

    init {
        radius = context.resources.getDimension(R.dimen.rounded_corner_radius)
        // Converts 4 dip to pixels so the elevation looks the same at every screen density.
        cardElevation = LengthUtility.scaleDipToPx(4).toFloat()
        setCardBackgroundColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.alert_view_background))

        val view = LayoutInflater.from(context).inflate(R.layout.layout_alert_view, this, true)
        // inflate with attachToRoot true returns this card, so the container is looked up among
        // the card's new children.
        binding = LayoutAlertViewBinding.bind(view.findViewById(R.id.container_alert_view))

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AlertView)
        val text = styledAttributes.getString(R.styleable.AlertView_text)
        // Without a text attribute nothing is shown, and alertStyle is not applied.
        if (text != null) {
            // 1 gives a warning, 2 an error, and any other value, including the default 0, gives
            // info.
            when (styledAttributes.getInt(R.styleable.AlertView_alertStyle, 0)) {
                1 -> showWarning(text)
                2 -> showError(text)
                else -> showInfo(text)
            }
        }

        // Frees the TypedArray, so it has to come after all attribute reads.
        styledAttributes.recycle()
    }

    fun showError(
        text: CharSequence,
        iconResId: Int? = null,
        iconTintColor: Int? = null,
    ) {
        show(text, ContextCompat.getColor(context, R.color.red_dark), iconResId, iconTintColor)
    }

    fun showWarning(
        text: CharSequence,
        iconResId: Int? = null,
        iconTintColor: Int? = null,
    ) {
        show(text, ContextCompat.getColor(context, R.color.yellow_dark), iconResId, iconTintColor)
    }

    fun showInfo(
        text: CharSequence,
        iconResId: Int? = null,
        iconTintColor: Int? = null,
    ) {
        show(text, ContextCompat.getColor(context, R.color.blue_light), iconResId, iconTintColor)
    }

    private fun show(
        text: CharSequence,
        bannerColor: Int,
        iconResId: Int?,
        iconTintColor: Int?,
    ) {
        binding.alertText.text = text
        // A null iconResId hides the icon; a tint from an earlier call stays on it when
        // iconTintColor is null.
        binding.icon.visibility = if (iconResId != null) View.VISIBLE else View.GONE
        if (iconResId != null) binding.icon.setImageResource(iconResId)
        if (iconTintColor != null) binding.icon.setColorFilter(iconTintColor)
        // The banner takes its color from a color filter, not from a background change.
        binding.colorBanner.setColorFilter(bannerColor)
    }
}
