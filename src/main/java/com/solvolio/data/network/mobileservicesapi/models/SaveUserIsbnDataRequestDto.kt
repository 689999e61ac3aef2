/*
 * Request body carrying an ISBN and an optional reason, serialized through Moshi.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveUserIsbnDataRequestDto(
    val isbn: String,
    val reason: UserIsbnDataReason? = null
)
