/*
 * Request body carrying one optional groupId, null unless given.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartCollaborationBody(
    val groupId: String? = null
)
