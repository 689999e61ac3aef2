/*
 * Carries the required NativePanelMenuPositionDto for a request to open a native panel menu.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.lansavio.biblestudypanelcomponents.NativePanelMenuPositionDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenNativePanelMenuRequestDto(
    val menuPosition: NativePanelMenuPositionDto,
)
