/*
 * Callback for a verse-of-the-day share tap, passing both the tapped media item and its reading.
 */
package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.documents.contracts.readingplan.ReadingInfo

interface IVerseOfTheDayShareClickListener {
    fun onVerseOfTheDayShareClick(mediaItem: MediaItemDto, reading: ReadingInfo)
}
