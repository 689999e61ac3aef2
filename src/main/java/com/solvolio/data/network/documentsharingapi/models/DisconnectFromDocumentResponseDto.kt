/*
 * Carries an optional copy document id that defaults to null when the key is absent.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisconnectFromDocumentResponseDto(
    val copyDocumentId: String? = null,
)
