/*
 * Runs createReadingPlan, then reports success with an empty JSON value object.
 */
package com.solvolio.commonlogos.readingplan.manager

private fun ReadingPlanManagerPanelFragment.createReadingPlanFromRequest(): Result<String> {
    createReadingPlan();
    return Result.success("{\"value\":{}}");
}
