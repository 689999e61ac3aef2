/*
 * Holds a named lectionary period and its required list of seasons.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryPeriodDto(
    val name: String,
    val seasons: List<LectionarySeasonDto>,
)
