/*
 * Holds an optional success flag that stays null when the JSON omits it.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedRequestDto(
    val success: Boolean? = null
)
