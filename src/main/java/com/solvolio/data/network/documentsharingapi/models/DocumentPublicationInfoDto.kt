/*
 * Holds publication settings: an optional list of sharing groups and two optional flags, all
 * defaulting to null.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentPublicationInfoDto(
    val groups: List<DocumentSharingGroupDto>? = null,
    val isPublishedToAllUsers: Boolean? = null,
    val isPubliclyUnlisted: Boolean? = null,
)
