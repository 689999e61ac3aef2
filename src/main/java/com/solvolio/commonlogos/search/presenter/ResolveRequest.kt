package com.solvolio.commonlogos.search.presenter

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion

/**
 * Resolve search panel arguments into arguments suitable for use by the model.  A request
 * may come in with an older syntax version.  If so, the syntax converter is used to upgrade the
 * syntax to a compatible version for use by the search panel.
 */
suspend fun resolveRequest(
    request: SearchPanelArguments,
    presenter: SearchPresenter,
): SearchPanelArguments {
    // Only an exact match with the current syntax version passes through as the same instance; any
    // other version goes through the converter.
    return if (
        request.querySettings.syntaxVersion == SearchSyntaxVersion.CURRENT_VERSION
    ) {
        request
    } else {
        presenter.syntaxConverter.convertSearchPanelArguments(request)
    }
}
