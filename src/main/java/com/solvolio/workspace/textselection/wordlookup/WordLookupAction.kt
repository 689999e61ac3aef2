/*
 * Lists the actions reported through the word-lookup adapter's actionHandler.
 */
package com.solvolio.workspace.textselection.wordlookup

enum class WordLookupAction {
    LOOKUP_WORD, LOOKUP_LEMMA, SEARCH_FOR_WORD, SEARCH_FOR_LEMMA, OPEN_WORD_STUDY, CLOSE_WORD_LOOKUP
}
