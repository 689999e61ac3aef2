/*
 * Refreshes the action bar's reading reminder by calling updateReadingReminder directly.
 */
package com.solvolio.commonlogos.reading.actionbar

internal fun ReadingActionBar.refreshReadingReminderOnBibleChange() {
    updateReadingReminder()
}
