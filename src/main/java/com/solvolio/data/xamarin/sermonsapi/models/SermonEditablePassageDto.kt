/*
 * Holds five optional passage fields, each null when absent, and is read and written as JSON by
 * Moshi.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonEditablePassageDto(
    val reference: SermonReferenceDto? = null,
    val resource: SermonResourceDto? = null,
    val isLabelBlock: Boolean? = null,
    val groupId: String? = null,
    val oneVersePerSlide: Boolean? = null
)
