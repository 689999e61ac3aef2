/*
 * Models a JSON response holding an optional SermonDocumentDto, which is null when absent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonDocumentResponseDto(
    val sermon: SermonDocumentDto? = null,
)
