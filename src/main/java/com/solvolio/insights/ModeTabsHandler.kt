/*
 * Replaces the switcher's tabs with one tab per mode, each labelled from its title resource.
 */
package com.solvolio.insights

import com.solvolio.insights.models.InsightsMode

class ModeTabsHandler(
        private val view: InsightsView
) {

    // Rebuilds the tabs, selecting the one for the current mode.
    suspend operator fun invoke(modes: List<InsightsMode>) {
        // Clearing first stops tabs from piling up across emitted lists.
        view.binding.modeSwitcher.removeAllTabs()
        for (mode in modes) {
            val tab = view.binding.modeSwitcher.newTab()
            tab.text = view.binding.modeSwitcher.context.getString(mode.titleRes)
            // The tab is selected when it equals the view model's mode as read during this
            // rebuild.
            view.binding.modeSwitcher.addTab(tab, view.viewModel.mode.value == mode)
        }
    }

}
