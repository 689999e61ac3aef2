/*
 * Declares an empty response type with a Moshi-generated adapter.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class UpdateContentZoomResponseDto
