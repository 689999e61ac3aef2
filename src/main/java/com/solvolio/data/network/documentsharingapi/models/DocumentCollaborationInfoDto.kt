/*
 * Carries optional collaboration details, including a nested DocumentSharingGroupDto, and each
 * field stays null unless the JSON supplies it.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentCollaborationInfoDto(
    val isLinkCollaboration: Boolean? = null,
    val creatorDisplayName: String? = null,
    val group: DocumentSharingGroupDto? = null,
)
