/*
 * Models a JSON object with one required boolean, hasNonEmptyContent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonDocumentInfoResponseDto(
    val hasNonEmptyContent: Boolean,
)
