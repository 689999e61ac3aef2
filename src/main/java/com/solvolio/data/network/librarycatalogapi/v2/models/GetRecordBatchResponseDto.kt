package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.librarycatalogapi.models.*

/**
 * A missing "results" key leaves results null rather than an empty list.
 */
@JsonClass(generateAdapter = true)
data class GetRecordBatchResponseDto(
    val results: List<BatchRecordDto>? = null
)
