/*
 * Sends a clicked word lookup button to the matching suspending view model call, passing along the
 * word data given at construction; lookups and searches each come in a word form and a lemma form.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.insights.wordinfo.models.WordLookupAction

/** Executes the action associated with the word lookup action button that was clicked. */
internal class WordLookupActionBlock(
    private val action: WordLookupAction,
    private val insightsView: InsightsView,
    private val wordData: WordData
) {
    /**
     * Suspends until the chosen view model call returns, so the caller resumes only after the
     * action is done.
     */
    suspend fun run() {
        when (action) {
            WordLookupAction.LOOKUP_WORD -> insightsView.viewModel.lookupWord(wordData)
            WordLookupAction.LOOKUP_LEMMA -> insightsView.viewModel.lookupLemma(wordData)
            WordLookupAction.SEARCH_FOR_WORD -> insightsView.viewModel.searchForWord(wordData)
            WordLookupAction.SEARCH_FOR_LEMMA -> insightsView.viewModel.searchForLemma(wordData)
            WordLookupAction.OPEN_WORD_STUDY -> insightsView.viewModel.openWordStudy(wordData)
            // Closing the lookup needs no view model call here, so this branch just returns.
            WordLookupAction.CLOSE_WORD_LOOKUP -> {
                // There's nothing to do here.
            }
        }
    }
}
