/*
 * Request body with optional group ids and two optional flags, all null unless set.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishAsTemplateBody(
    val groupIds: List<String>? = null,
    val addToAllUsers: Boolean? = null,
    val isPubliclyUnlisted: Boolean? = null
)
