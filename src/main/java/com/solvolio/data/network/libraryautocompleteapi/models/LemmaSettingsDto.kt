/*
 * Lemma settings: optional non-biblical exclusion flag and optional resource ID list.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LemmaSettingsDto(
    val excludeNonBiblical: Boolean? = null,
    val resourceIds: List<String?>? = null
)
