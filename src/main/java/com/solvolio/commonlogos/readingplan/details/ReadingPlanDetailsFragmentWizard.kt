package com.solvolio.commonlogos.readingplan.details

/** Refreshes the state and always ends the pending reading plan adjustment afterwards. */
internal suspend fun ReadingPlanDetailsFragment.refreshThenEndAdjustment() =
    try {
        refreshState()
    } finally {
        // Runs even if refreshState throws or is cancelled, so the adjustment is not left pending.
        endReadingPlanAdjustment()
    }
