package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * CopySynopsisV2ComponentInteropRequest.
 */
@JsonClass(generateAdapter = true)
public data class CopySynopsisV2ComponentInteropRequestDto(
    public val synopsisMessage: Any,
    public val conversation: AssistantApiConversationIdDto
)
