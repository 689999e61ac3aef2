/*
 * One lectionary reading: its Bible references plus color, reading title, season and year strings,
 * all required.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryDataContentDto(
    val bibleReferences: List<LectionaryDataContentBibleReferenceDto>,
    val color: String,
    val readingTitle: String,
    val season: String,
    val year: String
)
