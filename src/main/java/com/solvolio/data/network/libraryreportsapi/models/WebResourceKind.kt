/*
 * Kinds a web resource group can have, read from its kind field.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@Suppress("EnumEntryName")
@JsonClass(generateAdapter = false)
enum class WebResourceKind {
    Article,
    AudioVideo,
    Book,
    Course,
    unknown
}
