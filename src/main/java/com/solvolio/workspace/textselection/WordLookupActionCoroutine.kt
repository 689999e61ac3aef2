/*
 * Carries out one word-lookup action on the given word data by calling the matching view-model
 * method on the menu. The close action is the exception: it closes the whole text-selection menu
 * and does not use the word data.
 */
package com.solvolio.workspace.textselection

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.workspace.textselection.wordlookup.WordLookupAction
import kotlinx.coroutines.coroutineScope

internal class WordLookupActionCoroutine(
    private val action: WordLookupAction,
    private val menu: TextSelectionMenu,
    private val wordData: WordData
) {
    suspend operator fun invoke() = coroutineScope {
        // Actions with no branch fall to else and are ignored, and unlike the text-selection
        // action runner, no usage event is recorded here.
        when (action) {
            WordLookupAction.LOOKUP_WORD ->
                menu.viewModel.lookupWord(wordData)
            WordLookupAction.LOOKUP_LEMMA ->
                menu.viewModel.lookupLemma(wordData)
            WordLookupAction.SEARCH_FOR_WORD ->
                menu.viewModel.searchForWord(wordData)
            WordLookupAction.SEARCH_FOR_LEMMA ->
                menu.viewModel.searchForLemma(wordData)
            WordLookupAction.OPEN_WORD_STUDY ->
                menu.viewModel.openWordStudy(wordData)
            WordLookupAction.CLOSE_WORD_LOOKUP ->
                menu.viewModel.closeTextSelectionMenu()
            else -> {}
        }
    }
}
