/*
 * Holds a required document id and revision number, neither having a default.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndCollaborationRequestDto(
    val documentId: String,
    val revisionNumber: Int,
)
