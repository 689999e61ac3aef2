/*
 * Pairs a language with an indexed length; Moshi requires both in JSON.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingTimeInputDto (
    val language: String,
    val indexedLength: Int)
