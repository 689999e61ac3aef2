/*
 * Response body listing the lectionary periods for one resource; lectionaryYears is required.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLiturgicalYearsForResourceResponseDto(
    val lectionaryYears: List<LectionaryPeriodDto>,
)
