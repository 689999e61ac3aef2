/*
 * Holds a home page feed entry whose fields are all mutable, nullable and null by default.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageFeed(
    var id: String? = null,
    var alternateIds: List<String>? = null,
    var title: String? = null,
    var telemetryId: String? = null,
    var enabled: Boolean? = null
)
