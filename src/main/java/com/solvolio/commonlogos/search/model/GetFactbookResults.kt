/*
 * Forwards a factbook results request to the FactbookSearch, reading only the request's next
 * field. No repository usage is recorded here.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsFactbookSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsFactbookSearchResultsComponentInteropResponseDto

suspend fun getFactbookResults(
    factbookSearch: FactbookSearch,
    requestDto: GetResultsFactbookSearchResultsComponentInteropRequestDto
): GetResultsFactbookSearchResultsComponentInteropResponseDto {
    // The response comes straight from getResults without any extra handling.
    return factbookSearch.getResults(requestDto.next)
}
