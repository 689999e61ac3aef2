/*
 * Lists query syntax versions; Moshi's enum adapter matches JSON strings to constant names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class QuerySyntaxVersion {
    v1,
    v2,
    unknown
}
