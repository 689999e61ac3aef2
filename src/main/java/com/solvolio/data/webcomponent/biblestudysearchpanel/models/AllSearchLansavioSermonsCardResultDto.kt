/*
 * Holds one sermon search card: title and url are required, while every other property defaults to
 * null, which the generated Moshi adapter falls back on when a key is absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchLansavioSermonsCardResultDto(
    val title: String,
    val url: String,
    val details: AllSearchLansavioSermonsCardDetailsDto? = null,
    val description: String? = null,
    val sermonTextPreview: String? = null,
    val passageReferences: List<AllSearchLansavioSermonsCardReferenceDto>? = null,
    val tags: List<String>? = null,
    val topicReferences: List<AllSearchLansavioSermonsCardReferenceDto>? = null,
    val thumbnailImage: ImageDto? = null
)
