/*
 * Moshi JSON model carrying one non-null documentId string.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDocumentRequestDto(
    val documentId: String,
)
