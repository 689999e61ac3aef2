/*
 * Holds a required title and ownership flag, plus an optional text range.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.QuoteResourceTextRange
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceTextRangeWithOwnership(
    val title: String,
    val isInLibrary: Boolean,
    val resourceTextRange: QuoteResourceTextRange?,
)
