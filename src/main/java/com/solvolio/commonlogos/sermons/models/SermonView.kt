/*
 * Pairs a required sermon document with optional view settings for Moshi conversion.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonView(
    val document: SermonDocumentDto,
    val viewSettings: SermonViewSettings?
)
