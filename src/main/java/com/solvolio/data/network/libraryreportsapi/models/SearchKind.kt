/*
 * Search kinds, matched against JSON strings by their lowercase constant names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchKind {
    basic,
    bible,
    morph,
    unknown
}
