/*
 * Request to store value as the synced preference under key.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSyncPreferenceRequestDto(
    val key: String,
    val value: String,
)
