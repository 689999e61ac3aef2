/*
 * Pairs a required ISBN string with an optional reason value.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveUserIsbnDataRequestDto(

    val isbn: String,

    val reason: UserIsbnDataReason?
)
