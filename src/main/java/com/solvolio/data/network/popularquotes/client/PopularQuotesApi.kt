/*
 * Declares the quote search contract: given search text and filters, a suspending call yields
 * either a parsed response or a failure wrapped in Result.
 */
package com.solvolio.data.network.popularquotes.client

import com.solvolio.data.network.popularquotes.models.PopularQuotesSearchResponseDto
import com.solvolio.data.network.popularquotes.models.QuotesSearchFilter

interface PopularQuotesApi {

    suspend fun searchPopularQuotes(
        searchText: String,
        filtersList: List<QuotesSearchFilter>
    ): Result<PopularQuotesSearchResponseDto>
}
