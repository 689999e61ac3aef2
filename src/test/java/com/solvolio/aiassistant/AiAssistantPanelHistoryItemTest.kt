/*
 * Checks that Study Assistant panel arguments survive being saved to a string and loaded back
 * through the panel history, what forSaving strips from them, and how saving and loading treat
 * attachment fields. reopen builds a history item with a fixed title, section and source. It saves
 * the item to a string and loads it through a manager that holds only this item's LOADER, so every
 * round trip in these tests takes the same parse path.
 */
package com.solvolio.aiassistant

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoaderManager
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** A Study Assistant conversation kept in a panel's history and opened again from it. */
class AiAssistantPanelHistoryItemTest {
    /**
     * Holds only this item's loader, so a saved string whose Name is
     * AiAssistantPanelHistoryItem.NAME loads as that type, as the bare-dictionary check at the end
     * relies on.
     */
    private val history = ReadingPanelHistoryItemLoaderManager(listOf(AiAssistantPanelHistoryItem.LOADER))

    private fun reopen(arguments: AiAssistantPanelArguments) =
        (history.loadFromString(AiAssistantPanelHistoryItem("Ask", "section-1", NavigationSource.OTHER, arguments).saveToString())
            as AiAssistantPanelHistoryItem)

    @Test
    fun aConversationReopensFromHistoryWithItsSettings() {
        // The text fields hold '|' and '=', so equality after the round trip shows that the saved
        // string carries such characters intact. The attachment has no accessToken, since saving
        // one throws.
        val conversation = AiAssistantPanelArguments(conversationId = "c-42", assistant = "bible-study", autoFocusInput = true,
            initialAttachment = LibraryTextRangeDto("LLS:ESV", "2020-01-01T00:00:00Z", 1200, 35),
            source = "reading tab|long press", title = "Grace = gift", isInReadTab = true)

        val reopened = reopen(conversation)

        assertEquals(conversation, reopened.panelArguments)
        assertEquals("section-1", reopened.worksheetSectionId)
        assertEquals(NavigationSource.OTHER, reopened.navigationSource)
        // This is true although the title and section differ, so those two take no part in
        // comparing locations here.
        assertTrue(reopened.locationEquals(AiAssistantPanelHistoryItem("other", "section-2", NavigationSource.OTHER, conversation)))
    }

    @Test
    fun conversationsThatCannotBeRestoredAreSavedAsANewConversation() {
        val shared = AiAssistantPanelArguments(conversationId = "c-1", shareToken = "token", source = "link", isInReadTab = true)
        val withQuestion = AiAssistantPanelArguments(initialMessage = "Who wrote Hebrews?")
        val otherAssistant = AiAssistantPanelArguments(conversationId = "c-2", assistant = "sermon-helper")

        // A shared conversation keeps only isInReadTab, while a pending question or an assistant
        // other than the default one resets everything to the defaults.
        assertEquals(AiAssistantPanelArguments(isInReadTab = true), shared.forSaving())
        assertEquals(AiAssistantPanelArguments(), withQuestion.forSaving())
        assertEquals(AiAssistantPanelArguments(), otherAssistant.forSaving())
        val plain = AiAssistantPanelArguments(conversationId = "c-3")
        // Arguments that need no change come back as the very same instance, not as an equal copy.
        assertTrue(plain.forSaving() === plain)
    }

    @Test
    fun licensedAttachmentsAreNotWrittenAndIncompleteOnesAreDroppedOnLoad() {
        val licensed = AiAssistantPanelArguments(initialAttachment = LibraryTextRangeDto("LLS:ESV", "v", 1, 2, accessToken = "secret"))
        // An attachment that carries an accessToken makes saving throw instead of writing the
        // token.
        assertThrows(IllegalArgumentException::class.java) { licensed.toParametersDictionary() }

        val saved = AiAssistantPanelArguments(conversationId = "c-4", initialAttachment = LibraryTextRangeDto("LLS:ESV", "v", 1, 2)).toParametersDictionary()
        // A non-numeric length drops the whole attachment but keeps the rest (conversationId), and
        // "True" is not read as true, so autoFocusInput stays false.
        saved["AttachmentIndexedLength"] = "two"
        saved["AutoFocusInput"] = "True"
        val loaded = AiAssistantPanelArguments.create(saved)
        assertEquals("c-4", loaded.conversationId)
        assertNull(loaded.initialAttachment)
        assertEquals(false, loaded.autoFocusInput)

        // A saved item with only Name and NavigationSource loads with default arguments.
        val empty = history.loadFromString(ParametersDictionary("Name", AiAssistantPanelHistoryItem.NAME, "NavigationSource", "OTHER").toString())
        assertEquals(AiAssistantPanelArguments(), (empty as AiAssistantPanelHistoryItem).panelArguments)
    }
}
