package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Request to force an application crash.
 */
@JsonClass(generateAdapter = true)
data class ForceCrashRequestDto (

    val logMessage: String? = null
)
