/*
 * A resource entry with a required id, title and cover URL, read and written by a generated Moshi
 * adapter.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutResource(
    val resourceId: String,
    val title: String,
    val abbreviatedTitle: String?,
    val authors: List<String>?,
    val resourceCoverImageUrl: String,
)
