/*
 * Describes one session of a reading plan along with its read state.
 */
package com.solvolio.commonlogos.readingplan.model

import com.solvolio.documents.contracts.readingplan.SessionInfo

/**
 * Carries the plan's id and title, so each item identifies its plan.
 */
data class ReadingSessionItem(
    val sessionInfo: SessionInfo,
    val sessionIndex: Int,
    val readingPlanId: String,
    val readingPlanTitle: String,
    val isRead: Boolean,
)
