/*
 * Moshi model pairing a nullable tag name with a nullable count; absent fields stay null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityTagDto(
    val name: String? = null,
    val count: Int? = null,
)
