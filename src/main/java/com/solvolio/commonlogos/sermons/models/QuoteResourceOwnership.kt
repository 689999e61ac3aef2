/*
 * Holds a resource id, its title and an isInLibrary flag, all declared non-null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuoteResourceOwnership(
    val resourceId: String,
    val title: String,
    val isInLibrary: Boolean
)
