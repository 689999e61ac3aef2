/*
 * All three properties are nullable and default to null, so any of them may be missing from the
 * JSON.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsbnResourceDto(
    val resourceId: String? = null,
    val isOwned: Boolean? = null,
    val matchKind: IsbnMatchKind? = null,
)
