/*
 * Request body naming an on-air id and signal ids; both required.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HandleSignalsRequestDto(
    val onAirId: String,
    val signalIds: List<String>
)
