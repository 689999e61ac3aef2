/*
 * Moshi decodes a query-correction response into this class; an absent corrections key leaves the
 * list null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectQueryResponseDto(
  val corrections: List<QueryCorrectionDto>? = null
)
