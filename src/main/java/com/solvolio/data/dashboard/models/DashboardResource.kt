/*
 * Resource summary for JSON: resourceId and title are required, while abbreviatedTitle and authors
 * may be null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardResource(
    val resourceId: String,
    val title: String,
    val abbreviatedTitle: String?,
    val authors: List<String>?,
)
