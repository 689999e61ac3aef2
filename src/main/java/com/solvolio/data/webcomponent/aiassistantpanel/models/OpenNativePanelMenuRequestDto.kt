/*
 * Wraps one required NativePanelMenuPositionDto, menuPosition, in a Moshi-serializable class that
 * has no default values.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.lansavio.biblestudypanelcomponents.NativePanelMenuPositionDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenNativePanelMenuRequestDto(
    val menuPosition: NativePanelMenuPositionDto,
)
