/*
 * Holds a required documentId and an optional title that defaults to null.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)


data class DuplicateDocumentRequestDto(
  val documentId: String,
  val title: String? = null
)
