/*
 * Wraps a single required host platform state, serialized as JSON through a Moshi generated
 * adapter.
 */
package com.solvolio.aiassistant

import com.solvolio.data.webcomponent.aiassistantpanel.models.HostPlatformStateDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantInitializationDataDto(
    val initialHostState: HostPlatformStateDto,
)
