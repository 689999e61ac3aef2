/*
 * Models the factbook entry of the insights list as one of three states: loaded previews, a
 * placeholder, or an alert. Each state implements copyItem, so callers can change maximized and
 * canPin without knowing which state they hold. Only the previews state also passes the new
 * maximized value down into every preview.
 */
package com.solvolio.insights.models

import com.solvolio.insights.factbook.models.FactbookPreview
import com.solvolio.insights.factbook.models.FactbookPreviewUIMode

sealed interface InsightsFactbook : ExpandableInsightsListItem {
    data class Data(
        val previews: List<FactbookPreview>,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : InsightsFactbook {

        /**
         * Recounted on every read, so it follows the current list; for example, five previews with
         * two HIDDEN give 2.
         */
        val hiddenPreviewsCount: Int
            get() = previews.count { it.uiMode == FactbookPreviewUIMode.HIDDEN }

        /**
         * Collapsing (maximized false) resets every preview's isExpanded to false, so a later
         * maximize starts collapsed, while maximizing keeps each preview's own isExpanded.
         */
        override fun copyItem(
            maximized: Boolean,
            canPin: Boolean
        ): ExpandableInsightsListItem = copy(
            previews = previews.map { preview ->
                preview.copy(
                    maximized = maximized,
                    isExpanded = if (maximized) preview.isExpanded else false
                )
            },
            maximized = maximized,
            canPin = canPin
        )
    }

    data class Placeholder(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : InsightsFactbook {
        override fun copyItem(
            maximized: Boolean,
            canPin: Boolean
        ): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
    }

    data class Alert(
        val alert: InsightsAlert,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : InsightsFactbook {
        override fun copyItem(
            maximized: Boolean,
            canPin: Boolean
        ): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
    }
}
