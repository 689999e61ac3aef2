package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

/**
 * Response data for creating a passage list from references.
 *
 * @property passageList The created passage list.
 */
@JsonClass(generateAdapter = true)
data class CreatePassageListFromReferencesResponseDto(
  val passageList: PassageListDto? = null,
)
