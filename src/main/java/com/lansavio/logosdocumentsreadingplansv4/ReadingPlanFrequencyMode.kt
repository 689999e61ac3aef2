/*
 * Lists the values that the mode of ReadingPlanFrequencyDto may take.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class ReadingPlanFrequencyMode {
  everyDay,
  everyWeekday,
  specificDay,
  unknown
}
