/*
 * Lists the kinds of section item, matched by Moshi's built-in enum adapter on constant name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SectionItemKind {
    sideBySide,
    subsectionHeading,
    unknown
}
