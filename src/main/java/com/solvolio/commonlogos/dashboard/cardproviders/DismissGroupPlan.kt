/*
 * Asks the reading plans API to ignore one recommended group plan; any failure is logged, never
 * rethrown.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansRequestDto

internal suspend fun DashboardReadingPlansCardProvider.dismissGroupPlan(planId: String) {
	runCatching {
		trackingReadingPlansApiV4Client
			.ignoreRecommendedGroupReadingPlans(IgnoreRecommendedGroupReadingPlansRequestDto(listOf(planId)))
			.getOrThrow()
	}.onSuccess { result ->
		if (result.currentCount != result.previousCount) {
			// Refreshes only if the counts differ, e.g. 3 before and 2 after.
			publishCardChangedSoon()
		}
	}.onFailure { e ->
		Log.w(DashboardReadingPlansCardProvider.TAG, "Failed to dismiss group plan", e)
	}
}
