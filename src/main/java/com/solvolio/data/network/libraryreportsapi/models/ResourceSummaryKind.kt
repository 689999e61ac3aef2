/*
 * Lists the values allowed for kind; with no adapter of its own, Moshi's built-in enum adapter
 * matches each value by its constant name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResourceSummaryKind {
    fullContent,
    aiGenerated,
    unknown
}
