/*
 * Names search kinds; Moshi's built-in enum handling matches JSON strings to these exact constant
 * names.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchKind {
    article, bible, fuzzyBible, semantic, aiBible, aiBibleInline, unknown
}
