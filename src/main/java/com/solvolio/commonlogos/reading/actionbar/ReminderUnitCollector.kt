/*
 * Refreshes the action bar's reading reminder on every emission; the Unit value carries no data.
 */
package com.solvolio.commonlogos.reading.actionbar

import kotlinx.coroutines.flow.FlowCollector

internal class ReminderUnitCollector(
    private val actionbar: ReadingActionBar
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        actionbar.updateReadingReminder()
    }
}
