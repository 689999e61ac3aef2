/*
 * Carries one required menu position, serialized through a Moshi adapter for this class.
 */
package com.lansavio.readingplandetails

import com.lansavio.biblestudypanelcomponents.NativePanelMenuPositionDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenNativeResourcePickerRequestDto(
  val menuPosition: NativePanelMenuPositionDto
)
