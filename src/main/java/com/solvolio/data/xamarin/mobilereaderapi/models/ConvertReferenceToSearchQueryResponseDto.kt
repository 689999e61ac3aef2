/*
 * Carries one optional query string, null by default, for JSON.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertReferenceToSearchQueryResponseDto(
    val query: String? = null
)
