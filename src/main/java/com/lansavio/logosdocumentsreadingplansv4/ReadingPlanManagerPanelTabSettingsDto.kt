/*
 * Groups the optional settings for the yours and explore tabs; either one may be null when not
 * provided.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanManagerPanelTabSettingsDto constructor(
  val yours: ReadingPlanManagerPanelYoursTabSettingsDto? = null,
  val explore: ReadingPlanManagerPanelExploreTabSettingsDto? = null,
)
