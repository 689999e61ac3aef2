/*
 * Describes one sharing group: a required id and an optional display name.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentSharingGroupDto(
    val id: String,
    val displayName: String? = null,
)
