/*
 * Asks the library reports client for autocomplete suggestions and returns the first item, or null
 * if the call fails or returns no items.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.AutocompleteItemDto
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteRequestDto

internal suspend fun ReportsFragment.firstAutocompleteItem(autocompleteRequest: AutocompleteRequestDto): AutocompleteItemDto? {
    return libraryReportsClient.autocomplete(autocompleteRequest)
        .getOrNull()?.items?.firstOrNull()
}
