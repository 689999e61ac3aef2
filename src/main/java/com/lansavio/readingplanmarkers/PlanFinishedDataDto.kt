/*
 * Declares an empty data type whose JSON adapter Moshi generates.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class PlanFinishedDataDto
