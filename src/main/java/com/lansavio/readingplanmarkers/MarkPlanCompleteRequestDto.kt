/*
 * Moshi JSON type with a generated adapter and no properties, so it serializes as an empty object.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MarkPlanCompleteRequestDto(
)
