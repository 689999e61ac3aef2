/*
 * Citation styles a request may select, including a value named unknown.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CitationStyle {
    Bibliographic,

    Footnote,

    unknown,
}
