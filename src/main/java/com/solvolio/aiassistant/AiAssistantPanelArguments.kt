package com.solvolio.aiassistant

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ConversationIdDto

/**
 * Used for opening the Study Assistant panel to the given conversation ID
 *
 * There might also be a pending [initialMessage]
 */
data class AiAssistantPanelArguments(
    /** The ID of an existing conversation to open, or null to start a new conversation */
    val conversationId: String? = null,
    /** Which AI Assistant should be launched */
    val assistant: String? = null,
    /** A pending message to add when the conversation is commenced */
    val initialMessage: String? = null,
    /** Whether the panel should immediately place the cursor in the input box */
    val autoFocusInput: Boolean = false,
    /** An initial attachment to add */
    val initialAttachment: LibraryTextRangeDto? = null,
    /** Token used to retrieve a shared conversation  */
    val shareToken: String? = null,
    /** The source of the invocation */
    val source: String? = null,
    /** The title to display within the panel */
    val title: String? = null,
    /** Whether the AI Assistant panel was opened from an empty worksheet */
    val isInReadTab: Boolean = false,
    override var panelNavigationArguments: ReadingPanelNavigationArguments? = null,
    /** Whether the panel is opened in a worksheet section rather than the Ask screen */
    val isForWorksheetSection: Boolean = false,
) : ReadingPanelArguments(panelNavigationArguments) {
    /** Can omit the conversationID only if we're starting a new conversation. */
    fun save(parameters: ParametersDictionary) {
        // Only resource ID, version, offset and length are saved, so licensing fields would be
        // lost on reload; these attachments throw IllegalArgumentException instead of being saved.
        val unlicensedText = initialAttachment?.let { it.isUnlicensed != null || it.accessToken != null } ?: false
        if (unlicensedText) {
            throw IllegalArgumentException("Initial attachments with licensing data cannot be serialized")
        }

        parameters.put("", "StudyAssistant")
        conversationId?.let { parameters.put("ConversationId", it) }
        assistant?.let { parameters.put("Assistant", it) }
        initialMessage?.let { parameters.put("InitialMessage", it) }
        // Written only when true; create() reads a missing key as false, so the value still
        // round-trips.
        if (autoFocusInput) {
            parameters.put("AutoFocusInput", autoFocusInput.toString())
        }
        initialAttachment?.let {
            parameters.put("AttachmentResourceId", it.resourceId)
            parameters.put("AttachmentResourceVersion", it.resourceVersion)
            // create() parses these with toIntOrNull, so a missing or non-numeric value drops the
            // whole attachment on reload.
            parameters.put("AttachmentIndexedOffset", it.indexedOffset.toString())
            parameters.put("AttachmentIndexedLength", it.indexedLength.toString())
        }
        shareToken?.let { parameters.put("ShareToken", it) }
        source?.let { parameters.put("Source", it) }
        title?.let { parameters.put("Title", it) }
        if (isInReadTab) {
            parameters.put("OpenedFromEmptyWorksheet", "true")
        }
    }

    /**
     * Title, isInReadTab and panelNavigationArguments are not part of the DTO.
     */
    fun getConversation(): ConversationIdDto =
        ConversationIdDto(conversationId, assistant, initialMessage, autoFocusInput, initialAttachment, shareToken, source)

    /**
     * Unsaveable arguments become blank ones that keep only isInReadTab, so conversation ID,
     * source and title are dropped as well.
     */
    fun forSaving(): AiAssistantPanelArguments =
        if (canSave(getConversation())) {
            this
        } else {
            AiAssistantPanelArguments(null, null, null, false, null, null, null, null, isInReadTab)
        }

    fun toParametersDictionary(): ParametersDictionary {
        val parametersDictionary = ParametersDictionary()
        save(parametersDictionary)
        return parametersDictionary
    }

    companion object {
        /**
         * A null conversation or null assistant counts as "bible-study"; e.g. assistant "x" or any
         * initial message gives false.
         */
        fun canSave(conversation: ConversationIdDto?): Boolean =
            (conversation?.assistant ?: "bible-study") == "bible-study"
                    && conversation?.initialMessage == null
                    && conversation?.initialAttachment == null
                    && conversation?.shareToken == null

        /**
         * Flags parse strictly: only "true" or "false" are accepted, and anything else, such as
         * "True" or "1", becomes false.
         */
        fun create(params: Map<String, String>, panelNavigationArguments: ReadingPanelNavigationArguments? = null): AiAssistantPanelArguments {
            return AiAssistantPanelArguments(
                conversationId = params["ConversationId"],
                assistant = params["Assistant"],
                initialMessage = params["InitialMessage"],
                autoFocusInput = params["AutoFocusInput"]?.toBooleanStrictOrNull() ?: false,
                initialAttachment = createInitialAttachment(params),
                shareToken = params["ShareToken"],
                source = params["Source"],
                title = params["Title"],
                isInReadTab = params["OpenedFromEmptyWorksheet"]?.toBooleanStrictOrNull() ?: false,
                panelNavigationArguments = panelNavigationArguments
            )
        }

        /**
         * All four keys must be present and both numbers valid; otherwise null is returned, never
         * a partial attachment.
         */
        private fun createInitialAttachment(params: Map<String, String>): LibraryTextRangeDto? {
            return LibraryTextRangeDto(
                resourceId = params["AttachmentResourceId"] ?: return null,
                resourceVersion = params["AttachmentResourceVersion"] ?: return null,
                indexedOffset = params["AttachmentIndexedOffset"]?.toIntOrNull() ?: return null,
                indexedLength = params["AttachmentIndexedLength"]?.toIntOrNull() ?: return null
            )
        }
    }
}
