/*
 * Holds an optional list of results, with an adapter generated by Moshi.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertQueryBatchResponseDto(
    val results: List<ConvertQueryResultDto>? = null,
)
