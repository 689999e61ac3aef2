/*
 * Usage figures in which every field, including the nested trial uses, may be null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UsageLimits(
  val percentageUsed: Double?,
  val friendlyResetDate: String?,
  val availableTrialUses: AvailableTrialUses?,
)
