/*
 * Passes straight through to AllSearch.getCards; it does not suspend and never calls
 * updateRepositoryUsage.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetCardsAllSearchResultsComponentInteropResponseDto

internal fun fetchAllCards(
    allSearch: AllSearch
): GetCardsAllSearchResultsComponentInteropResponseDto {
    return allSearch.getCards()
}
