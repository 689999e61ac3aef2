/*
 * Holds one nullable group id, carried under the JSON key "id".
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GroupDto(
    @Json(name = "id") val groupId: String? = null,
)
