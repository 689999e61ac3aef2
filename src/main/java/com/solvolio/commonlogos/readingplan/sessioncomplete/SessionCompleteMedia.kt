/*
 * Pairs one media item with its reading as a single adapter row, which the adapter diffs by the
 * media item's id.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto

data class SessionCompleteMedia(
    val mediaItem: MediaItemDto,
    val reading: ReadingDto
)
