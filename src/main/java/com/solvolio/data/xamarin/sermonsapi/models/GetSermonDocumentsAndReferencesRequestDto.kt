package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * Absent ignoredPlaceholder falls back to its null default, so an empty object decodes.
 */
@JsonClass(generateAdapter = true)
public data class GetSermonDocumentsAndReferencesRequestDto(
  /**
   * Placeholder property; the request carries no data of its own.
   */
  val ignoredPlaceholder: Boolean? = null,
) {
}
