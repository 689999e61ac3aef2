/*
 * Holds an optional action string for a panel request, null by default.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExecutePanelActionRequestDto(
    val action: String? = null,
)
