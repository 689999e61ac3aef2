/*
 * Batch request holding the documents to create, with an optional user name and auto-publish
 * settings.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSermonDocumentsRequestDto(
    val documents: List<CreateSermonDocumentDto>,
    val userName: String? = null,
    val autoPublishSettings: AutoPublishSettingsDto? = null
)
