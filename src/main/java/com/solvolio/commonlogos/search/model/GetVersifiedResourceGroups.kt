/*
 * Asks a VersifiedSearch for resource groups using the next value and view kind, then returns its
 * response as is. No usage recording or other handling happens here.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewKind

internal suspend fun getVersifiedResourceGroups(
    versifiedSearch: VersifiedSearch,
    next: String,
    viewType: VersifiedSearchResultsViewKind
): GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto {
    return versifiedSearch.getResourceGroups(next, viewType)
}
