package com.lansavio.biblestudypanelcomponents

import com.squareup.moshi.JsonClass

/**
 * Menu anchor rectangle.
 */
@JsonClass(generateAdapter = true)
public data class NativePanelMenuPositionDto(
	val top: Double,
	val bottom: Double,
	val left: Double,
	val right: Double,
)
