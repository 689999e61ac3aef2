/*
 * Holds a placeholder string that defaults to empty when JSON omits it.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisconnectedResponseDto(
    val placeholder: String = ""
)
