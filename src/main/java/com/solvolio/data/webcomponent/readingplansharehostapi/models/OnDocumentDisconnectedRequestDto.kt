/*
 * Carries the optional copied document id sent as a JSON request body.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OnDocumentDisconnectedRequestDto(
    val copiedDocumentId: String? = null
)
