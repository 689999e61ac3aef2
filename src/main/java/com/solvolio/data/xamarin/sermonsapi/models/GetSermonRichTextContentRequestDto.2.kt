package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so a JSON object may leave out either key.
 */
@JsonClass(generateAdapter = true)
data class GetSermonRichTextContentRequestDto(
    val id: String? = null,
    val contentOnly: Boolean? = null
)
