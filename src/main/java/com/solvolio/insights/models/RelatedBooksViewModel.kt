/*
 * Models three states of a related-books insights list item: loaded data with a preview, an empty
 * result tied to a resource type, and a loading placeholder. Each state carries maximized and
 * canPin flags and can rebuild itself through copyItem with only those flags changed.
 */
package com.solvolio.insights.models

import com.solvolio.insights.relatedbooks.RelatedBooksPreview

sealed class RelatedBooksViewModel : ExpandableInsightsListItem {
    data class Data(
        val preview: RelatedBooksPreview,
        val canChangeBook: Boolean = true,
        override val upsellMessage: InsightsUpsellMessage? = null,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : RelatedBooksViewModel(), UpsellInsightsListItem {
        /**
         * Keeps preview, canChangeBook and upsellMessage as they are; only the two flags differ in
         * the returned copy.
         */
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
    }

    data class Empty(
        val resourceType: String,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : RelatedBooksViewModel() {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
    }

    data class Placeholder(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : RelatedBooksViewModel(), LoadingInsightsListItem {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
    }
}
