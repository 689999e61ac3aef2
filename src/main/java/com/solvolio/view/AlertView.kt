/*
 * A card view that shows an alert made of a colored banner, an optional icon and text. The init
 * block styles the card and inflates the layout into it. If the XML sets text, init shows it in
 * the style chosen by the alertStyle attribute. The public error, warning and info methods each
 * choose a banner color and pass everything to one private show method. Calling any of them again
 * replaces the content shown.
 */
package com.solvolio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutAlertViewBinding
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.LengthUtility

/**
 * An alert view with a banner, icon, and text. Banner is red, blue, or yellow to indicate the
 * type of alert. Layout should be wrapped in views that give a lot of room for text, so it can
 * span more than a few lines if necessary.
 */
class AlertView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    private val binding: LayoutAlertViewBinding

    init {
        radius = context.resources.getDimension(R.dimen.rounded_corner_radius)
        cardElevation = LengthUtility.scaleDipToPx(4).toFloat()

        val themedBackgroundColor =
            ContextUtility.obtainStyledColorAttribute(context, R.attr.alert_view_background)
        setCardBackgroundColor(themedBackgroundColor)

        binding = LayoutAlertViewBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_alert_view, this, true)
                .findViewById(R.id.container_alert_view)
        )

        // Typed attributes must be recycled after reading, and recycle runs whether or not text
        // was set.
        context.obtainStyledAttributes(attrs, R.styleable.AlertView).apply {
            getString(R.styleable.AlertView_text)?.let {
                // An alertStyle of 2 maps to error and 1 to warning. The default of 0, or any
                // other value, maps to info.
                when (getInt(R.styleable.AlertView_alertStyle, 0)) {
                    2 -> showError(it)
                    1 -> showWarning(it)
                    else -> showInfo(it)
                }
            }
            recycle()
        }
    }

    fun showError(text: CharSequence, iconResId: Int? = null, iconTintColor: Int? = null) {
        show(text, ContextCompat.getColor(context, R.color.red_dark), iconResId, iconTintColor)
    }

    fun showWarning(text: CharSequence, iconResId: Int? = null, iconTintColor: Int? = null) {
        show(text, ContextCompat.getColor(context, R.color.yellow_dark), iconResId, iconTintColor)
    }

    fun showInfo(text: CharSequence, iconResId: Int? = null, iconTintColor: Int? = null) {
        show(text, ContextCompat.getColor(context, R.color.blue_light), iconResId, iconTintColor)
    }

    private fun show(
        text: CharSequence,
        @ColorInt bannerColor: Int,
        @DrawableRes iconResId: Int?,
        @ColorInt iconTintColor: Int?
    ) {
        binding.alertText.text = text
        // The icon is hidden when no resource is given, so a later call without an icon clears one
        // shown before.
        binding.icon.isVisible = iconResId != null
        if (iconResId != null) {
            binding.icon.setImageResource(iconResId)
        }
        // A null tint leaves any earlier color filter on the icon in place.
        if (iconTintColor != null) {
            binding.icon.setColorFilter(iconTintColor)
        }
        binding.colorBanner.setColorFilter(bannerColor)
    }
}
