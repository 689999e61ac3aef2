/*
 * Lists the summary kinds; Moshi maps them by constant name without a generated adapter.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class SummaryKind {
    articleContent,
    aiGenerated,
    unknown
}
