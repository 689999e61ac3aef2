/*
 * Holds three optional tag lists: reference and topic tags as SermonReferenceDto, miscellaneous
 * tags as strings.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonTagsInfoDto(
    val referenceTags: List<SermonReferenceDto>? = null,
    val topicTags: List<SermonReferenceDto>? = null,
    val miscellaneousTags: List<String>? = null
)
