/*
 * Callback that the session-complete media adapter uses to report a share tap, passing the row's
 * media item and reading.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto

interface SessionCompleteAdapterListener {
    fun onVerseOfTheDayShareClick(mediaItem: MediaItemDto, reading: ReadingDto)
}
