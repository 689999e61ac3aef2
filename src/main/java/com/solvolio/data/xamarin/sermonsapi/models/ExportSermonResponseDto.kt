/*
 * Holds the identifiers returned by a sermon export; all three are optional and default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExportSermonResponseDto(
        val soundFaithSermonId: Int? = null,
        val proclaimPresentationId: String? = null,
        val sermonPresenterId: String? = null
)
