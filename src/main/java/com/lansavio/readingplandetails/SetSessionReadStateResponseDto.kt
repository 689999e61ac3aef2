/*
 * Declares an empty response type whose JSON adapter Moshi generates.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class SetSessionReadStateResponseDto
