package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.readingplan.ReadingPlanSelectionEnabler
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto

internal suspend fun DashboardReadingPlansCardProvider.navigateToReadingOrPlan(args: ReadingFeatureArguments?, reading: ReadingDto?, documentId: String) {
	// Both args and reading are needed to open a reading; if either is null, the reading plan
	// opens instead.
	if (args == null || reading == null) {
		// If no reading was found, navigate to the reading plan.
		this.navigateToPlan(documentId)
	} else {
		// If a reading was found, navigate to the reading view for that reading.
		ReadingPlanSelectionEnabler.enable(keyValueStore, visualFilterManager.readingPlanUserVisualFilter, reading.resourceId, documentId)
		// The plan selection is stored before routing, so it is already set when the reading view
		// opens.
		workspaceManager.route(args, OpenLocation.SIMILAR)
	}
}
