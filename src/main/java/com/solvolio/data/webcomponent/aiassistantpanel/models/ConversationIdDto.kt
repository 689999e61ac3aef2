package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonClass

/**
 * Data class representing the payload to open an AI Assistant conversation.
 *
 * @param conversationId The ID of the conversation to open.
 * @param assistant The assistant to use.
 * @param initialMessage The initial message to send when creating a new conversation.
 * @param autoFocusInput When `true`, automatically focus the chat input after loading.
 * @param initialAttachment The attachment to include with the initial message.
 * @param shareToken The token used to open a shared conversation.
 * @param source The source that opened the assistant.
 * @param initialMode The mode to open the assistant in.
 */
@JsonClass(generateAdapter = true)
data class ConversationIdDto(
    val conversationId: String? = null,
    val assistant: String? = null,
    val initialMessage: String? = null,
    val autoFocusInput: Boolean? = null,
    val initialAttachment: LibraryTextRangeDto? = null,
    val shareToken: String? = null,
    val source: String? = null,
    val initialMode: AssistantMode? = null
)
