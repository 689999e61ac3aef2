/*
 * Carries one batch reply: an optional resource id and an optional list of ServiceResult-wrapped
 * TextRangeDto values, both defaulting to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTextRangeBatchResponseDto(
    val resource: ResourceIdDto? = null,
    val results: List<ServiceResult<TextRangeDto>>? = null,
)
