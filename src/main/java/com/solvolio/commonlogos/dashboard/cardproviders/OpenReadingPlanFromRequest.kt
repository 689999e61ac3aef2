package com.solvolio.commonlogos.dashboard.cardproviders

/**
 * As in openReadingPlan, the id is passed through without a prefix.
 */
internal suspend fun DashboardReadingPlansCardProvider.openReadingPlanFromRequest(id: String) {
	// Open the reading view.
	this.navigateToReading(id)
}
