/*
 * Declares an empty request type serialized through a generated adapter.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class NavigateToLatestReadingRequestDto
