/*
 * Holds one sermon block as read from or written to JSON; every property is nullable with a null
 * default, so any key may be missing.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses the SermonBlockDtoJsonAdapter class for this type.
 */
@JsonClass(generateAdapter = true)
data class SermonBlockDto(
    val id: String? = null,
    val kind: String? = null,
    val question: Boolean? = null,
    val handout: Boolean? = null,
    val needsSlides: Boolean? = null,
    val indent: Int? = null,
    val content: List<SermonBlockContentItemDto>? = null,
    val editablePassage: SermonEditablePassageDto? = null,
    val editableClipping: SermonEditableClippingDto? = null,
    val passage: SermonPassageDto? = null,
    val clipping: SermonClippingDto? = null,
    val style: String? = null,
    val slideGroups: List<SlideGroupDto>? = null
)
