package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Describes the placement of a note
 */
@JsonClass(generateAdapter = true)
data class NotePlacementDto(
  val notebookId: String? = null,
  val rank: Long? = null,
  val indent: Int? = null
)
