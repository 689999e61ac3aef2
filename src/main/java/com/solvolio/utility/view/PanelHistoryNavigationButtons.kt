package com.solvolio.utility.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility

class PanelHistoryNavigationButtons(private val context: Context) {
    /**
     * Throws during construction if the theme does not resolve toolbarIconColor to a color state
     * list.
     */
    private val buttonTint: ColorStateList = requireNotNull(
        ContextUtility.obtainStyledColorStateListAttribute(context, R.attr.toolbarIconColor)
    )

    /**
     * These buttons must be declared after buttonTint, since createNavigationButton reads it while
     * the properties are initialized.
     */
    val backButton: ImageView = createNavigationButton(
        R.drawable.ic_panel_back,
        R.string.accessibility_description_navigate_region_back)
    val forwardButton: ImageView = createNavigationButton(
        R.drawable.ic_panel_forward,
        R.string.accessibility_description_navigate_region_forward)

    val view = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        addView(backButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT))
        addView(forwardButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT).apply {
                // Spacing between the back and forward buttons.
                marginStart = LengthUtility.getDp(18)
            })
    }

    fun enable(worksheetSectionId: String, panelTelemetryName: String, onHistoryNavigation: () -> Unit) {
        wireBackForwardNavigation(view, backButton, forwardButton, worksheetSectionId, panelTelemetryName, onHistoryNavigation)
    }

    /**
     * Reapplies the tint captured at construction; it does not re-read the theme attribute.
     */
    fun applyButtonColors() {
        backButton.imageTintList = buttonTint
        forwardButton.imageTintList = buttonTint
    }

    private fun createNavigationButton(iconRes: Int, contentDescriptionRes: Int): ImageView {
        return ImageView(context).apply {
            setImageResource(iconRes)
            contentDescription = context.getString(contentDescriptionRes)
            setPadding(
                LengthUtility.getDp(2),
                LengthUtility.getDp(2),
                LengthUtility.getDp(2),
                LengthUtility.getDp(2))
            imageTintList = buttonTint
            imageTintMode = PorterDuff.Mode.SRC_IN
            // Buttons start disabled, so the tint's disabled-state color shows until something
            // enables them.
            isEnabled = false
        }
    }
}
