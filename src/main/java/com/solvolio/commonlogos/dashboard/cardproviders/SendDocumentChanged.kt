package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.data.dashboard.models.GetStartedReadingPlansCard

internal suspend fun DashboardReadingPlansCardProvider.sendDocumentChanged() {
	// Sync first so that the card built next reflects the changed documents.
	syncReadingPlanDocuments()
	// The cast throws unless buildCard returns a GetStartedReadingPlansCard.
	val card = buildCard() as GetStartedReadingPlansCard
	val dto = DashboardReadingPlansCardProvider.ReadingPlansDocumentChangedDto(card)
	logosInterop.sendRequest(
		"logos.homePage.readingPlans.documentChanged",
		moshi.adapter(DashboardReadingPlansCardProvider.ReadingPlansDocumentChangedDto::class.java).toJson(dto),
	) {}
}
