/*
 * One sermon document to create: externalId is required; title, content and sharing tags are
 * optional.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSermonDocumentDto(
    val title: String? = null,
    val content: SermonContentDto? = null,
    val externalId: String,
    val documentSharingTags: List<String>? = null
)
