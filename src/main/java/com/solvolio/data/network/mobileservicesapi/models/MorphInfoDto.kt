/*
 * Pairs a required reference with an optional MorphFieldDto list that defaults to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MorphInfoDto(
    val reference: String,
    val morphFields: List<MorphFieldDto>? = null,
)
