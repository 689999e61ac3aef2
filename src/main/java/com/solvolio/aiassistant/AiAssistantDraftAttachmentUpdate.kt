/*
 * Pairs a conversation identifier with a draft attachment string.
 */
package com.solvolio.aiassistant

import com.solvolio.data.webcomponent.aiassistantpanel.models.ConversationIdDto

data class AiAssistantDraftAttachmentUpdate(
    val conversation: ConversationIdDto,
    val draftAttachment: String
)
