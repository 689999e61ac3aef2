/*
 * Holds optional serverId and epoch values, both defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncServerInfoDto(
    val serverId: String? = null,
    val epoch: Int? = null
)
