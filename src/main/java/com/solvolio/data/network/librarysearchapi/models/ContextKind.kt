/*
 * Enumerates context kinds from verse to article, plus an unknown value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ContextKind {
    verse,
    paragraph,
    sentence,
    article,
    unknown
}
