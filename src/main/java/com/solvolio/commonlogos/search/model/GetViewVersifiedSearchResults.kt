/*
 * Returns the search's view for the requested view kind; viewKind is the only request field read,
 * so other fields have no effect here.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetViewVersifiedSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetViewVersifiedSearchResultsComponentInteropResponseDto

internal suspend fun getViewVersifiedSearchResults(
    search: VersifiedSearch,
    request: GetViewVersifiedSearchResultsComponentInteropRequestDto,
): GetViewVersifiedSearchResultsComponentInteropResponseDto = search.getView(request.viewKind)
