/*
 * Passes a selected suggestion, as view data, to the presenter.
 */
package com.solvolio.commonlogos.search.view

import com.solvolio.commonlogos.search.suggestions.SuggestionViewData

internal suspend fun SearchFragment.selectSuggestion(suggestionViewData: SuggestionViewData) {
    presenter.onSuggestionSelected(suggestionViewData)
}
