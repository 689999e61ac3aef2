/*
 * Carries an ISBN, a reason and a last-modified string, all nullable and defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIsbnDataDto(
    val isbn: String? = null,
    val reason: UserIsbnDataReason? = null,
    val lastModified: String? = null
)
