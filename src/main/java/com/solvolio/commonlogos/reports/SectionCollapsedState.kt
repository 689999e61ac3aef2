/*
 * Records whether the named section is collapsed, as a JSON-serializable value.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionCollapsedState(
    val section: String,
    val isCollapsed: Boolean
)
