/*
 * Lists the kinds of interaction with a search result, plus an unknown member. Since
 * generateAdapter is false, no adapter is generated.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class ResultInteractionKind {
    select,
    resultClickThrough,
    resourceClickThrough,
    summarize,
    unknown,
}
