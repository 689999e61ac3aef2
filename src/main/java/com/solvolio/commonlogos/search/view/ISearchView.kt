/*
 * Contract a search screen implements so search logic can read back the current query and
 * readiness and push UI state into it. Each show method displays or hides one element, such as
 * suggestions, progress, results for a worksheet section, mode and kind selectors, the reference
 * range, or an offline warning.
 */
package com.solvolio.commonlogos.search.view

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.commonlogos.search.searchmode.FreeUseSubtitleOption
import com.solvolio.commonlogos.search.suggestions.ISuggestionViewData
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature

interface ISearchView {
    val isReady: Boolean
    val query: String

    fun showSuggestions(suggestions: List<ISuggestionViewData>)
    fun showProgressBar(show: Boolean)
    fun showQuery(query: String)
    fun showResults(worksheetSectionId: String)
    fun showCookbook()
    /**
     * A null searchMode is allowed alongside the show and online flags.
     */
    fun showSearchMode(show: Boolean, isOnline: Boolean, searchMode: SearchMode?)
    fun openSubscriptionPage(feature: SubscriptionFeature)
    fun showToolbarIcon(showAiSparkles: Boolean)
    fun showSearchModeSelector(selectedSearchMode: SearchMode, freeUseSubtitleOption: FreeUseSubtitleOption?)
    fun showKind(kind: String?)
    fun showKindSelector(selectionData: SearchKindSelectionData, limitBiblesToSmartSearchable: Boolean)
    fun showReferenceRange(range: String?)
    fun showReferenceRangeSelector(range: ReferenceRange)
    fun showOfflineWarning(show: Boolean)
}
