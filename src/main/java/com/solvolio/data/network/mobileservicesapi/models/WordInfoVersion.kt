package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

/**
 * Lists word-info versions; Moshi matches JSON strings by constant name.
 */
@JsonClass(generateAdapter = false)
enum class WordInfoVersion {
    v1,
    v2,
    unknown
}
