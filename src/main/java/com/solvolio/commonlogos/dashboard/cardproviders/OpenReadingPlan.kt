package com.solvolio.commonlogos.dashboard.cardproviders

/**
 * The id goes to navigateToReading unchanged, with no prefix added.
 */
internal suspend fun DashboardReadingPlansCardProvider.openReadingPlan(id: String) {
	// Open the reading view.
	navigateToReading(id)
}
