/*
 * Lists the result orderings, relevance or resource order, plus an unknown member.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class ResultSortKind {
    relevance,
    resourceOrder,
    unknown,
}
