/*
 * Request body holding optional group ids and a flag, both defaulting to null.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnpublishTemplateBody(
    val groupIds: List<String>? = null,
    val removeFromAllUsers: Boolean? = null
)
