/*
 * Declares an empty response type whose JSON adapter is generated.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class OpenReadingPlanDetailsResponseDto
