package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Force crash response.
 */
@JsonClass(generateAdapter = true)
data class ForceCrashResponseDto (

    val placeholder: String = ""
)
