/*
 * Describes where insights should open; each target fixes which MaximizedInsightsCard is shown.
 */
package com.solvolio.insights

import com.solvolio.data.insights.models.MaximizedInsightsCard

sealed interface InsightsOpenTarget {
    val maximizedInsightsCard: MaximizedInsightsCard

    /**
     * expandDocumentId defaults to null, so no document id is required to build this target.
     */
    data class SermonsBibleStudy(val expandDocumentId: String? = null) : InsightsOpenTarget {
        override val maximizedInsightsCard: MaximizedInsightsCard
            get() = MaximizedInsightsCard.SermonsBibleStudy
    }
}
