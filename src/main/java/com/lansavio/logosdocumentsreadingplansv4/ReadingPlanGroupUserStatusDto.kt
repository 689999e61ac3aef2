/*
 * Holds per-user status read from JSON; userId is required, while the other two fields default to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanGroupUserStatusDto(
  val userId: Int,
  val sessionsBehind: Int? = null,
  val isCurrentUser: Boolean? = null
)
