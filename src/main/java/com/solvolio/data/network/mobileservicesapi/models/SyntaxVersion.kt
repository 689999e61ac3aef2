/*
 * Lists syntax versions; Moshi's enum handling matches JSON strings by constant name.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SyntaxVersion {
    v1,
    v2,
    unknown
}
