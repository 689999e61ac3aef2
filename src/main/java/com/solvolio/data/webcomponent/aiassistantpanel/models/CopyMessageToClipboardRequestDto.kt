package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

/**
 * Class for the payload to copy a given message to the clipboard.
 *
 * @param conversationId The ID of the conversation to which the message belongs.
 * @param messageId The ID of the message in the AI conversation.
 * @param assistant The assistant the conversation belongs to.
 */
@JsonClass(generateAdapter = true)
data class CopyMessageToClipboardRequestDto(
    val conversationId: String? = null,
    val messageId: String? = null,
    val assistant: String? = null
)
