/*
 * Holds a pair of nullable normalized offsets read from the JSON keys start and end. It can be
 * turned into a closed Guava Range when both offsets are set and differ.
 */
package com.solvolio.commonlogos.readingprogress

import com.google.common.collect.Range
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingProgressNormalizedRangeDto(
  @JvmField
  @Json(name = "start")
  var startNormalizedOffset: Int? = null,
  @JvmField
  @Json(name = "end")
  var endNormalizedOffset: Int? = null
) {

  /**
   * Example: start 3 and end 3 is invalid, so toRange gives null; start 3 and end 9 is valid.
   */
  val isValid: Boolean
    get() = startNormalizedOffset != null && startNormalizedOffset != endNormalizedOffset && endNormalizedOffset != null

  fun toRange(): Range<Int>? {
    return if (isValid) {
      // Start 3 and end 9 gives [3..9]; a start greater than end passes isValid, and Range.closed
      // then throws IllegalArgumentException.
      return Range.closed(startNormalizedOffset!!, endNormalizedOffset!!)
    } else {
      null
    }
  }

  override fun toString(): String {
    return "ReadingProgressNormalizedRangeDto[startNormalized=$startNormalizedOffset, endNormalized=$endNormalizedOffset]"
  }
}
