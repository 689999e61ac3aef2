/*
 * Moshi request model with three optional fields (limit, next and notRevision), each defaulting to
 * null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLicensedResourceIdsRequestDto(
    val limit: Int? = null,
    val next: String? = null,
    val notRevision: String? = null,
)
