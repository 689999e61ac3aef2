/*
 * Holds the server, client and optional user ids and maps them to JSON through a Moshi-generated
 * adapter, with userId defaulting to null.
 */
package com.solvolio.data.sync.client

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncClientIds(
    @Json(name = "serverId") val serverId: String,
    @Json(name = "clientId") val clientId: String,
    @Json(name = "userId") val userId: String? = null,
)
