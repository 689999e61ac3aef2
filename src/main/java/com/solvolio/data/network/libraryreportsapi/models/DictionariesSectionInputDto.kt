/*
 * Holds optional limit and next fields, both null by default, and has a generated Moshi adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DictionariesSectionInputDto(
  val limit: Int? = null,
  val next: String? = null,
)
