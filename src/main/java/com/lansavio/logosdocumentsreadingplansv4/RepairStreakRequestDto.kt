/*
 * Three required strings, serialized by a Moshi-generated adapter; none has a default value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RepairStreakRequestDto(
  public val documentId: String,
  public val sessionDate: String,
  public val today: String
)
