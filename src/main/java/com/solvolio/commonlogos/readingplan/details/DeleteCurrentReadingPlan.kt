package com.solvolio.commonlogos.readingplan.details

/**
 * Delete the current reading plan.
 */
suspend fun ReadingPlanDetailsFragment.deleteCurrentReadingPlan() {
    // Removes the plan matching this fragment's readingPlanId through the view model.
    viewModel.deleteReadingPlan(readingPlanId = readingPlanId)
}
