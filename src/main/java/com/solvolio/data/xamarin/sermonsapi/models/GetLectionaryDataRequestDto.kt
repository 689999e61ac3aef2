/*
 * Request body naming a resource, text range and season, with optional filters defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLectionaryDataRequestDto(
    val resourceId: String,
    val textRange: TextRangeDto,
    val seasonName: String,
    val filters: LectionaryDataRequestFiltersDto? = null
)
