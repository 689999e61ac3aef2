package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * JSON strings must equal these constant names exactly; any other value fails to parse.
 */
@JsonClass(generateAdapter = false)
enum class LabelConstraintMatch {
    intersect,
    equal,
    subset,
    superset,
    unknown
}
