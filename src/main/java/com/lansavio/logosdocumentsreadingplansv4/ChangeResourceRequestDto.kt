/*
 * Carries a document ID and a resource ID, both required in JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeResourceRequestDto(
    val documentId: String,
    val resourceId: String,
)
