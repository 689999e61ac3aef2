/*
 * Holds an optional explore-tab query string that is null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanManagerPanelExploreTabSettingsDto constructor(
  val query: String? = null,
)
