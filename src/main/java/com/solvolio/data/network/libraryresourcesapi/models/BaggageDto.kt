/*
 * Describes a baggage item by path, URI, resource reference and media metadata, each optional and
 * null by default.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaggageDto(
    val path: String? = null,
    val uri: String? = null,
    val resource: ResourceIdDto? = null,
    val mediaMetadata: MediaMetadataDto? = null,
)
