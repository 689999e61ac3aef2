/*
 * Holds two required strings, sourceDocumentId and newDocumentId, neither with a default.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)


data class DuplicateDocumentResponseDto(
  val sourceDocumentId: String,
  val newDocumentId: String
)
