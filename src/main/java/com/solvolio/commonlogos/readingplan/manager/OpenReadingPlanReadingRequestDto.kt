package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

/**
 * documentId is required, so JSON lacking it fails to parse.
 */
@JsonClass(generateAdapter = true)
data class OpenReadingPlanReadingRequestDto(
    val documentId: String,
)
