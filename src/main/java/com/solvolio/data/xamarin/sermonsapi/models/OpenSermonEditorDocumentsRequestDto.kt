/*
 * Wraps a required list of documents as a single JSON object.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSermonEditorDocumentsRequestDto(
    val documents: List<OpenSermonDocumentDto>,
)
