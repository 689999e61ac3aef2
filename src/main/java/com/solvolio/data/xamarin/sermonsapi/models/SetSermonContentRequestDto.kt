/*
 * Pairs an optional id with optional content; both default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSermonContentRequestDto(
    val id: String? = null,
    val content: SermonContentDto? = null,
)
