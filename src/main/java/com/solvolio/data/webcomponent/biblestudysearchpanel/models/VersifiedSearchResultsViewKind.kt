/*
 * Names the five result views plus unknown, matching the JSON keys of
 * VersifiedSearchResultsViewDto.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VersifiedSearchResultsViewKind {
    passages,
    fuzzy,
    aligned,
    analysis,
    grid,
    unknown,
}
