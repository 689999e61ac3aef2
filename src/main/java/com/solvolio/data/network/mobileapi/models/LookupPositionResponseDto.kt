/*
 * Holds one nullable FactbookDataSetDto, left null when the JSON omits it.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LookupPositionResponseDto(
  val factbookDataSet: FactbookDataSetDto?,
)
