package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's built-in enum adapter uses the constant names as they stand, so renaming a constant
 * changes its JSON value.
 */
@JsonClass(generateAdapter = false)
enum class ContextualizationKind {

    verse,

    paragraph,

    sentence,

    article,

}
