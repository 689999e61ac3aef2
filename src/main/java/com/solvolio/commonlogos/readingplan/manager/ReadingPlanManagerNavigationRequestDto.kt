/*
 * Holds a reading plan manager navigation request: a numeric id, a tab name and an optional view
 * name that defaults to null.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanManagerNavigationRequestDto(
    public val requestId: Int,
    public val tab: String,
    public val yoursView: String? = null,
) {
  override fun toString(): String = "ReadingPlanManagerNavigationRequestDto(requestId=$requestId, tab=$tab, yoursView=$yoursView)"
}
