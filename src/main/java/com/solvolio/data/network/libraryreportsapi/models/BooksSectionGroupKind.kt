/*
 * Grouping choices for a books section, matched by Moshi against each constant's exact name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BooksSectionGroupKind {
    author,
    language,
    resourceType,
    none,
    unknown,
}
