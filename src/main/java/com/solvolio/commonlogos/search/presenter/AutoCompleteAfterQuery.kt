/*
 * Applies the typed query to the model without saving history, then shows suggestions and clears
 * the job.
 */
package com.solvolio.commonlogos.search.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun autoCompleteAfterQuery(presenter: SearchPresenter, input: String) {
    withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, and the view calls below resume in the caller's context.
        presenter.model.setQueryWithoutSavingHistory(input)
    }
    presenter.view.showProgressBar(false)
    presenter.isSuggestionsPending = false
    presenter.showSuggestions()
    presenter.autoCompleteJob = null
}
