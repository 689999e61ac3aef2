package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

/**
 * Request body with one non-null string field that has a default.
 */
@JsonClass(generateAdapter = true)
data class IsOnlineRequestDto(
    val placeholder: String = ""
)
