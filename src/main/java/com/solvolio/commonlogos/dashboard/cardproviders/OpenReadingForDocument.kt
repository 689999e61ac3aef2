/*
 * Navigates to the reading for the request's document ID after documentIdWithPrefix maps it.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

internal suspend fun DashboardReadingPlansCardProvider.openReadingForDocument(request: DashboardReadingPlansCardProvider.DocumentIdRequestDto) {
	navigateToReading(documentIdWithPrefix(request.documentId))
}
