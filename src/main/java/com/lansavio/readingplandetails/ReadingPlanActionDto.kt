/*
 * Holds one reading-plan action: its kind plus optional hidden and disabled flags.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanActionDto(
  public val kind: ReadingPlanActionKind,
  public val hidden: Boolean? = null,
  public val disabled: Boolean? = null,
)
