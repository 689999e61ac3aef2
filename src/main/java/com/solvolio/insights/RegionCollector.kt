package com.solvolio.insights

import android.content.IntentFilter
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getDimension
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.android.LengthUtility

/**
 * Handles each collected [InsightsRegion].
 *
 * If the view model's current region has selection bounds, asks the view model to scroll the
 * selection above the insights panel. Then registers the note receiver and the key-value store
 * listener and updates the toolbar action in the view model.
 */
class RegionCollector(private val insightsView: InsightsView) {
    /**
     * Runs for each collected region, so the note receiver and store listener are registered on
     * every collection.
     */
    suspend fun collect(region: InsightsRegion) {
        // Bounds come from the view model's current region, not the collected one; with no region
        // or no bounds, nothing scrolls. Margin is 16 dp; the bottom uses the nav bar tab height
        // when positive, else the workspace control height.
        insightsView.viewModel.insightsRegion.value?.textSelectionBounds?.let { textSelectionBounds ->
            insightsView.viewModel.scrollSelectionAbovePanel(
                textSelectionBounds,
                LengthUtility.scaleDipToPx(16),
                insightsView.navBarInsetState.navBarTabHeight.value?.takeIf { it > 0 }
                    ?: getDimension(R.dimen.workspaceControlHeightExcludingShadow)
                        .toInt()
            )
        }

        // Register with a broadcast receiver to be notified when a note is updated
        DeprecatedBroadcastManager.registerReceiver(
            insightsView.noteBroadcastReceiver,
            IntentFilter("NoteUpdated"))

        // Listen for changes in the key-value store
        insightsView.keyValueStore.registerListener(insightsView)

        // Update the toolbar action setting in the view model
        insightsView.viewModel.updateToolbarAction(
            insightsView.settings.insightsToolbarAction, insightsView.settings.worksheetSectionId
        )
    }
}
