/*
 * Declares a field-less request type whose adapter Moshi generates.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class MarkSessionFinishedRequestDto
