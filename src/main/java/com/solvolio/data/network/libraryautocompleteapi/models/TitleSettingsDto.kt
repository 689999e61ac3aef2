/*
 * Settings object carrying an optional target length, null when not given.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TitleSettingsDto(
    val targetLength: Int? = null,
)
