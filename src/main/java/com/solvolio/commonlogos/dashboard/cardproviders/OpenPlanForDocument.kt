/*
 * Navigates to the plan for the request's document ID after documentIdWithPrefix maps it.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

internal suspend fun DashboardReadingPlansCardProvider.openPlanForDocument(request: DashboardReadingPlansCardProvider.DocumentIdRequestDto) {
	navigateToPlan(documentIdWithPrefix(request.documentId))
}
