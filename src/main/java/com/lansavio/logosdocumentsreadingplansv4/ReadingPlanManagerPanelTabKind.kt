/*
 * Lists the three tab kinds; Moshi generates no dedicated adapter for this enum.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class ReadingPlanManagerPanelTabKind {
  yours,
  explore,
  unknown,
}
