/*
 * Holds an optional result kind, metadata and resource list, all nullable and defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetIsbnResourcesResponseDto(
    val resultKind: IsbnResultKind? = null,
    val metadata: com.solvolio.data.network.mobileservicesapi.models.IsbnMetadataDto? = null,
    val resources: List<IsbnResourceDto>? = null,
)
