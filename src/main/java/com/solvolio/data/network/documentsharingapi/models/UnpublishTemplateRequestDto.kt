/*
 * Request model with a required documentId, and optional groupIds and removeFromAllUsers that
 * default to null.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnpublishTemplateRequestDto (
    val documentId: String,
    val groupIds: List<String>? = null,
    val removeFromAllUsers: Boolean? = null,
)
