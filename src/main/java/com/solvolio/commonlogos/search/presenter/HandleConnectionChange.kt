package com.solvolio.commonlogos.search.presenter

/**
 * Repeated notifications with an unchanged state do nothing. Suggestions are refreshed before
 * updateViews so the redraw shows them.
 */
suspend fun handleConnectionChange(wasConnected: Boolean, isConnected: Boolean, presenter: SearchPresenter) {
    // Was there really a change?
    if (wasConnected == isConnected) return

    // Update the HTML UI.
    presenter.interop.requestSetIsOffline(!isConnected)

    // Update the native UI.
    presenter.showOrHideOfflineWarning()

    // Update the view with the new autocompletion suggestions
    if (presenter.isInSuggestionsState) {
        presenter.model.updateAutoCompleteItems()
    }

    // Update the view with the new autocomplete / search results
    presenter.updateViews(null, true)
}
