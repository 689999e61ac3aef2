package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

/**
 * Request data for creating a passage list from references.
 *
 * @property title The title of the new passage list.
 * @property resourceIds The resource ids of the new passage list.
 * @property references The references the passage list is created from.
 */
@JsonClass(generateAdapter = true)
data class CreatePassageListFromReferencesRequestDto(
  val title: String,
  val resourceIds: List<String>,
  val references: List<String>,
)
