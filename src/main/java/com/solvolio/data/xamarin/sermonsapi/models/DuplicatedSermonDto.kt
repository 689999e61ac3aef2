/*
 * Pairs the ID of each new copy with its source document.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DuplicatedSermonDto(
  val newDocumentId: String,
  val sourceDocumentId: String
)
