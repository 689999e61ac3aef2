package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * All four fields default to null, so any subset of keys may be omitted.
 */
@JsonClass(generateAdapter = true)
internal data class CreateSyncItemsRequestDto(
    val serverId: String? = null,
    val clientId: String? = null,
    val schema: Int? = null,
    val items: List<SyncItemDto>? = null
)
