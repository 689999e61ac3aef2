/*
 * Enumerates the ways resource groups can be sorted, matched in JSON by constant name.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResourceGroupsSortKind {
    title,
    rating,
    resultsCount,
    unknown
}
