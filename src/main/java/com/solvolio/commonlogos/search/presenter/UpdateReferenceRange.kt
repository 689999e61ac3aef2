package com.solvolio.commonlogos.search.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Update the reference range.
 */
suspend fun updateReferenceRange(presenter: SearchPresenter) {
    // A model that is not ready never triggers a view update.
    val shouldUpdateReferenceRange = withContext(Dispatchers.IO) {
        if (!presenter.model.isReady) {
            false
        } else {
            // Did the available state change?  If so, update the reference range.
            val savedAvailability = presenter.model.isReferenceRangeAvailable
            // The availability saved before recomputing is compared with the returned one; only a
            // change refreshes the displayed range.
            savedAvailability != presenter.model.setReferenceRangeAvailability()
        }
    }
    if (shouldUpdateReferenceRange) {
        presenter.view.showReferenceRange(presenter.model.referenceRangeDisplayableTitle)
    }
}
