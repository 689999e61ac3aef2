/*
 * Holds an optional text with optional isRtl and shouldAutoExpand flags, transliteration and
 * OriginalTextInfoDto list. Every property defaults to null when its JSON key is absent.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalTextDto(

    @Json(name = "text")
    val text: String? = null,

    @Json(name = "isRtl")
    val isRtl: Boolean? = null,

    @Json(name = "transliteration")
    val transliteration: String? = null,

    @Json(name = "info")
    val info: List<OriginalTextInfoDto>? = null,

    @Json(name = "shouldAutoExpand")
    val shouldAutoExpand: Boolean? = null
)
