/*
 * After syncing reading plan documents, builds the card and sends it, serialized with Moshi, as a
 * documentChanged interop request.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

internal suspend fun DashboardReadingPlansCardProvider.sendDocumentChanged() {
	syncReadingPlanDocuments()
	val card = buildCard()
	val dto = DashboardReadingPlansCardProvider.ReadingPlansDocumentChangedDto(card)
	logosInterop.sendRequest(
		"logos.homePage.readingPlans.documentChanged",
		moshi.adapter(DashboardReadingPlansCardProvider.ReadingPlansDocumentChangedDto::class.java).toJson(dto),
	) {}
}
