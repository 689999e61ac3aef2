/*
 * Holds a required reference string and an optional MorphFieldDto list, both read from and written
 * to JSON through Moshi.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MorphInfoDto(

    @Json(name = "reference")
    val reference: String,

    @Json(name = "morphFields")
    val morphFields: List<MorphFieldDto>? = null
)
