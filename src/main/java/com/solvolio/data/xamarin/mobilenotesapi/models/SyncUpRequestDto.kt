/*
 * Request body for a sync-up call; every field is nullable and defaults to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncUpRequestDto(
    val serverId: String? = null,
    val clientId: String? = null,
    val schema: Int? = null,
    val items: List<SyncItemDto>? = null
)
