/*
 * Kinds of help source; Moshi matches JSON strings against these constant names.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class HelpSourceKind {
    resource,
    webPage,
    unknown
}
