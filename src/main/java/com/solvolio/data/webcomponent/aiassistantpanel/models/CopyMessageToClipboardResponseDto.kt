package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

/**
 * Class containing the result of copying a given message to the clipboard.
 *
 * @param failed If `true`, the message could not be copied.
 */
@JsonClass(generateAdapter = true)
data class CopyMessageToClipboardResponseDto(
    val failed: Boolean? = null
)
