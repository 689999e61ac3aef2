/*
 * One named season with its text range and start and end dates as strings.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionarySeasonDto(
    val name: String,
    val textRange: TextRangeDto,
    val startDate: String,
    val endDate: String,
)
