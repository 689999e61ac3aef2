/*
 * Declares an empty response type with no properties, serialized through Moshi.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OpenNativePanelMenuResponseDto
