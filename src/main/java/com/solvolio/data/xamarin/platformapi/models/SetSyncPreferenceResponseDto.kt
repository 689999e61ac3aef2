/*
 * JSON response whose single placeholder string defaults to empty when absent.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSyncPreferenceResponseDto(
    val placeholder: String = ""
)
