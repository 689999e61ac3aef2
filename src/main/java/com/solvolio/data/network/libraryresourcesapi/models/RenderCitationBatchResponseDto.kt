/*
 * Holds the results of a batch render, and results defaults to null when the key is absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenderCitationBatchResponseDto(
  val results: List<ServiceResult<CitationDto>>? = null,
)
