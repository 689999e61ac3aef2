/*
 * Handle-signals reply carrying one string, defaulted when absent from JSON.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HandleSignalsResponseDto(
    val placeholder: String = ""
)
