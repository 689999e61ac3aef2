/*
 * Holds four nullable properties, each defaulting to null, which its Moshi adapter reads and
 * writes as JSON.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLicensedResourceIdsResponseDto(
    val next: String? = null,
    val licensedResourceIds: List<String>? = null,
    val revision: String? = null,
    val notModified: Boolean? = null
)
