package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ConversationIdDto
import com.squareup.moshi.Moshi

/**
 * Null means nothing to move: there is no initial attachment, or the conversation already has an
 * ID, share token or initial message.
 */
fun ConversationIdDto.toDraftAttachmentUpdate(moshi: Moshi): AiAssistantDraftAttachmentUpdate? {
    val attachment = this.initialAttachment
    // a new conversation that only carries an attachment: move the attachment into a draft (without its access token)
    // and clear the initial attachment at the same time
    if (attachment != null && conversationId == null && shareToken == null && initialMessage == null) {
        val draftAttachment = AiAssistantDraftAttachmentDto(attachment.copy(accessToken = null))
        val updatedConversationId = this.copy(initialAttachment = null)
        // The draft JSON holds only the attachment, so the caller stores it apart from the updated
        // conversation ID.
        val draftAttachmentJson = moshi.adapter(AiAssistantDraftAttachmentDto::class.java).toJson(draftAttachment)
        return AiAssistantDraftAttachmentUpdate(updatedConversationId, draftAttachmentJson)
    }
    return null
}
