/*
 * Request to read the synced preference stored under key.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSyncPreferenceRequestDto(
    val key: String,
)
