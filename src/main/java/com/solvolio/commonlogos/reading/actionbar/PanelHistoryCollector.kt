/*
 * Copies the back and forward flags from each HasPanelHistory onto the action bar, then refreshes
 * its history buttons.
 */
package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.commonlogos.history.HasPanelHistory
import kotlinx.coroutines.flow.FlowCollector

internal class PanelHistoryCollector(
    private val actionbar: ReadingActionBar,
) : FlowCollector<HasPanelHistory> {
    override suspend fun emit(value: HasPanelHistory) {
        actionbar.hasBackHistory = value.back
        actionbar.hasForwardHistory = value.forward
        // Runs after both fields are set, so the buttons read the new values.
        actionbar.updatePanelHistoryButtons()
    }
}
