package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

/** Response from startNewPredefinedReadingPlans operation */
@JsonClass(generateAdapter = true)
data class StartNewPredefinedReadingPlansResponse(
	/** Error if the operation failed */
	val error: String? = null,
	/** Reading plan cards returned by the operation */
	val cards: List<ReadingPlanCard>? = null
)
