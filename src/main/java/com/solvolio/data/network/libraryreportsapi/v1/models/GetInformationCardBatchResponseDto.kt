package com.solvolio.data.network.libraryreportsapi.v1.models

import com.solvolio.data.network.ServiceResult
import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * A missing "results" key decodes to null rather than failing, because the property defaults to
 * null.
 */
@JsonClass(generateAdapter = true)
data class GetInformationCardBatchResponseDto(
    val results: List<ServiceResult<InformationCardDto>>? = null,
)
