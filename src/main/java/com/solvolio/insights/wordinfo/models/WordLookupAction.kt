/*
 * Six word-lookup actions: look up or search a word or lemma, open a word study, or close the
 * lookup.
 */
package com.solvolio.insights.wordinfo.models

enum class WordLookupAction {
    LOOKUP_WORD,
    LOOKUP_LEMMA,
    SEARCH_FOR_WORD,
    SEARCH_FOR_LEMMA,
    OPEN_WORD_STUDY,
    CLOSE_WORD_LOOKUP,
}
