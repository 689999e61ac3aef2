/*
 * Carries server and client ids, a schema number and item ids, each nullable and defaulting to
 * null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSyncItemsRequestDto(
    val serverId: String? = null,
    val clientId: String? = null,
    val schema: Int? = null,
    val itemIds: List<String>? = null
)
