/*
 * One autocomplete suggestion with a report key, title, icon kind, subtitles and score, all
 * required.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutocompleteItemDto(
    val reportKey: ReportKeyDto,
    val title: String,
    val icon: ReportIconKind,
    val subtitles: List<String>,
    val score: Double,
)
