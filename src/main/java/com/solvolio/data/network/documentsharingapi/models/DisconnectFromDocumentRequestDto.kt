/*
 * Carries a required document id and an optional copy flag that defaults to null.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisconnectFromDocumentRequestDto(
    val documentId: String,
    val copy: Boolean? = null,
)
