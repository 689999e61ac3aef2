/*
 * Request body with optional limit and offset, both defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserIsbnDataRequestDto(
    val limit: Int? = null,
    val offset: Int? = null
)
