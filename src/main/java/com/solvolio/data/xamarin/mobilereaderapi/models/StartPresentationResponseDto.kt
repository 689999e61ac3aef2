/*
 * Response body with one placeholder string that defaults to empty.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartPresentationResponseDto(
    val placeholder: String = ""
)
