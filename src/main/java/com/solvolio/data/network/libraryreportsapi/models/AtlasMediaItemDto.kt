/*
 * Two optional strings, both null by default, with a Moshi-generated JSON adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AtlasMediaItemDto(
        val mapId: String? = null,
        val biblicalPlaceReference: String? = null,
)
