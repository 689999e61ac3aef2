/*
 * Refreshes the action bar's reading reminder only when the emitted flag is true; false does
 * nothing.
 */
package com.solvolio.commonlogos.reading.actionbar

import kotlinx.coroutines.flow.FlowCollector

internal class ReminderFlagCollector(
    private val actionbar: ReadingActionBar
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            actionbar.updateReadingReminder()
        }
    }
}
