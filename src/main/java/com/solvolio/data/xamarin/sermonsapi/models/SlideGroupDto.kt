/*
 * Slide group payload whose media, edit flag and extra block id list are all optional and default
 * to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlideGroupDto(
    val media: SlideGroupMediaDto? = null,
    val userEdited: Boolean? = null,
    val additionalBlockIds: List<String>? = null
)
