package com.solvolio.data.sync.webservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from the sync server info endpoint.
 * Contains information about the sync service version and optionally a unique server identifier.
 */
@JsonClass(generateAdapter = true)
internal data class SyncServerInfoResponse(
    @param:Json(name = "v") val version: Int = CurrentVersion,
    @param:Json(name = "serverId") val serverId: String? = null,
) {
    /**
     * A payload without "v" reads as CurrentVersion (0), and one without "serverId" reads as null.
     */
    companion object {
        /**
         * Version of SyncServerInfoResponse.
         */
        const val CurrentVersion = 0
    }
}
