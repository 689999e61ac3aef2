/*
 * Settings holding an optional default morph data type, default null.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MorphBuilderSettingsDto(
    val defaultMorphDataType: String? = null
)
