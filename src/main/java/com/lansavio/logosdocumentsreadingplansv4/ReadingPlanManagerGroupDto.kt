/*
 * Holds a group and its plans read from JSON; groupId and groupName are required, plans and next
 * may be absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanManagerGroupDto(
  val groupId: String,
  val groupName: String,
  val plans: List<GroupReadingPlanDto>? = null,
  val next: String? = null
)
