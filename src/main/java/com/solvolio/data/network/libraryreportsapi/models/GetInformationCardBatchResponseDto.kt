/*
 * Batch information-card response whose optional results list holds a ServiceResult per
 * InformationCardDto and defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInformationCardBatchResponseDto(
  val results: List<ServiceResult<InformationCardDto>>? = null,
)
