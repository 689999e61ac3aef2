/*
 * The JSON key "id" fills userId, which defaults to null when absent.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    @Json(name = "id")
    val userId: String? = null,
)
