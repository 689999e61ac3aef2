/*
 * Names the reading-plan actions; with no generated adapter, Moshi's standard enum handling
 * matches JSON strings to these constant names.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class ReadingPlanActionKind {
  sharePlan,
  duplicatePlan,
  deletePlan,
  changeReadingDays,
  changeGoals,
  changeMobileNotification,
  editCustomPlan,
  openCustomPlan,
  leaveReadTogetherPlan,
  unknown,
}
