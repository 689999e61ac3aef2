/*
 * Request body holding a documentId, a ReadingPlanGoalDto goal and a today string, all required.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AdjustGoalRequestDto(
  public val documentId: String,
  public val goal: ReadingPlanGoalDto,
  public val today: String
)
