/*
 * Models the sermons and Bible studies entry of the insights list as either loaded documents or an
 * alert. Each state rebuilds itself through copyItem with new maximized and canPin values.
 */
package com.solvolio.insights.models

import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocument

sealed interface InsightsSermonsAndBibleStudiesViewModel : ExpandableInsightsListItem {

    data class Data(
        val documents: List<InsightsDocument>,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : InsightsSermonsAndBibleStudiesViewModel {
        /**
         * Passes maximized into every document. When collapsing, each document's isExpanded is
         * reset to false; when maximizing, each document keeps its own state.
         */
        override fun copyItem(
            maximized: Boolean,
            canPin: Boolean
        ): ExpandableInsightsListItem =
            copy(
                documents = documents.map { document ->
                    document.copy(
                        maximized = maximized,
                        isExpanded = if (maximized) document.isExpanded else false
                    )
                },
                maximized = maximized,
                canPin = canPin
            )
    }

    data class Alert(
        val alert: InsightsAlert,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : InsightsSermonsAndBibleStudiesViewModel {
        /**
         * Only the two flags change, and the alert is carried over unchanged.
         */
        override fun copyItem(
            maximized: Boolean,
            canPin: Boolean
        ): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
    }
}
