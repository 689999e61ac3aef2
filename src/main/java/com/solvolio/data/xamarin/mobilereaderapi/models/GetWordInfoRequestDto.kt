/*
 * Carries a word-info request's four required values, read and written as JSON through Moshi.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWordInfoRequestDto(
    val resourceId: String,
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int
)
