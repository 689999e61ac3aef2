/*
 * JSON model that wraps the list of home page feeds for the explore section.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExploreSectionSettings(
    val feeds: List<HomePageFeed>,
)
