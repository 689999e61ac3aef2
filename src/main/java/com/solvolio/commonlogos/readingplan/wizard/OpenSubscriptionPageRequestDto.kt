/*
 * Request body holding UI locations, empty when none are given.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSubscriptionPageRequestDto(
    val uiLocations: List<String> = emptyList(),
)
