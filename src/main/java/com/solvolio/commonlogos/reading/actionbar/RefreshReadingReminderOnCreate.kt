/*
 * Also only calls updateReadingReminder on the receiving action bar.
 */
package com.solvolio.commonlogos.reading.actionbar

internal fun ReadingActionBar.refreshReadingReminderOnCreate() {
    updateReadingReminder()
}
