/*
 * Autocomplete purpose values; no adapter is generated, so constants map by name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AutocompletePurpose {
    panelNavigation,
    factbookSearch,
    disambiguation,
    unknown,
}
