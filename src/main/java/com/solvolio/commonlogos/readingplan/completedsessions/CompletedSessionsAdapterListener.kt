/*
 * Receives row clicks and checkbox toggles from the sessions list, with the new read state.
 */
package com.solvolio.commonlogos.readingplan.completedsessions

import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto

interface CompletedSessionsAdapterListener{
    fun onSessionClicked(session: ReadingSessionDto)
    fun markAsRead(session: ReadingSessionDto, isRead: Boolean)
}
