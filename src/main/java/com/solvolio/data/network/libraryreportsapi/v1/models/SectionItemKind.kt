/*
 * Lists the values a section item's kind property can hold.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SectionItemKind {
    sideBySide,

    subsectionHeading,

    unknown
}
