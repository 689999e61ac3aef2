/*
 * Response holding one nullable list of BatchRecordDto, null by default.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecordBatchResponseDto(
    val results: List<BatchRecordDto>? = null
)
