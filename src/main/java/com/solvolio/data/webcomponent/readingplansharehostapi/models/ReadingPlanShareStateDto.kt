/*
 * Holds the state for a reading plan share view; only readingPlanId is required, and every other
 * field defaults to null.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanShareStateDto(
    val readingPlanId: String,
    val userId: Int? = null,
    val documentTitle: String? = null,
    val userName: String? = null,
    val lansavioBaseUrl: String? = null,
    val viewKind: ViewKind? = null,
    val scrimStyle: ScrimStyle? = null
)
