/*
 * Holds a panel tab's required kind and an optional selection flag that defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanManagerPanelTabDto constructor(
  val kind: ReadingPlanManagerPanelTabKind,
  val isSelected: Boolean? = null,
)
