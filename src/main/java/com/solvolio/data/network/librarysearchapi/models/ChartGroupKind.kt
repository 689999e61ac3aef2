/*
 * Enumerates chart group kinds, plus an unknown value, without requesting a generated adapter.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ChartGroupKind {
    BibleDivision,
    unknown
}
