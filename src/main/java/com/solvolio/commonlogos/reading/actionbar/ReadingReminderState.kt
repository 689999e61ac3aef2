/*
 * Models the reading reminder's display as hidden, new, or one of three cases that each carry the
 * next reading session.
 */
package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto

internal sealed class ReadingReminderState {
    data object Hidden : ReadingReminderState()
    data object New : ReadingReminderState()
    /**
     * The three session-bearing cases hold the same data and differ only by their subtype.
     */
    data class HasSessions(val nextSession: ReadingSessionDto) : ReadingReminderState()
    data class Overdue(val nextSession: ReadingSessionDto) : ReadingReminderState()
    data class DueToday(val nextSession: ReadingSessionDto) : ReadingReminderState()
}
