/*
 * Constants used as the order setting of SearchResultSettingsDto, matched in JSON by their names.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchResultOrder {
    position, relevance, index, unknown
}
