/*
 * Holds the reading plan manager's state, parsed with a Moshi-generated adapter: actions, zoom and
 * its options, offline flag, a change counter, and an optional navigation request that defaults to
 * null.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ReadingPlanManagerStateDto(
    val panelActions: List<Any>,
    val supportedActions: List<SupportedReadingPlanActionDto>,
    val apiActions: List<String>,
    val contentZoom: Int,
    val contentZoomOptions: List<Int>,
    val isOffline: Boolean,
    val documentChangedCount: Int,
    val navigationRequest: ReadingPlanManagerNavigationRequestDto? = null,
)
