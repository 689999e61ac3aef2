/*
 * Callbacks for every action the reading plan header and session rows can trigger, called from the
 * click handlers in HeaderViewHolder and the adapter.
 */
package com.solvolio.commonlogos.readingplan.overview

import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto

interface ReadingPlanAdapterListener {
    fun goToNextReading()
    fun markAsRead(session: ReadingSessionDto, isRead: Boolean)
    fun onCompletedSessionsClicked()
    fun onSessionClicked(session: ReadingSessionDto)
    fun openLansavioGroupsWebsite()
}
