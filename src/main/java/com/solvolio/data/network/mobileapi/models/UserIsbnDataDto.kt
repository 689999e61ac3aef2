/*
 * Holds one ISBN entry with its reason and a lastModified string, all nullable.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIsbnDataDto(
    val isbn: String?,
    val reason: UserIsbnDataReason?,
    val lastModified: String?
)
