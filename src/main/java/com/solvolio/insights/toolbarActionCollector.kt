/*
 * Sets up the toolbar button for the current action: whether it shows, its icon and its click
 * listener.
 */
package com.solvolio.insights

import android.view.View

import com.solvolio.commonlogos.R
import com.solvolio.insights.models.InsightsToolbarAction

fun toolbarActionCollector(action: InsightsToolbarAction?, view: InsightsView) {
    view.binding.buttonToolbar.visibility = if (action != null) View.VISIBLE else View.GONE
    // Null and every action other than PIN get the close icon.
    view.binding.buttonToolbar.setImageResource(if (action == InsightsToolbarAction.PIN) R.drawable.ic_pin else R.drawable.ic_lansavio_close)
    view.binding.buttonToolbar.setOnClickListener(ToolbarActionClickListener(action, view))
}
