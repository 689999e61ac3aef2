/*
 * Arguments for opening a reading plan panel; screen must exactly name a ReadingPlanScreenType
 * constant.
 */
package com.solvolio.commonlogos.readingplan.view

import com.solvolio.commonlogos.reading.ReadingPanelArguments

data class ReadingPlanFeatureArguments(
	val screen: String,
	val readingPlanId: String?,
	val readingPlanTitle: String?,
	val sessionId: String?,
	val readingIndex: Int
) : ReadingPanelArguments() {
	/**
	 * Resolved at construction; valueOf throws IllegalArgumentException for any other string, such
	 * as a lowercase name.
	 */
	val screenType = ReadingPlanScreenType.valueOf(screen)
}
