/*
 * Models the list items for three related-passage sections: parallel passages, cross references
 * and reference relations. Each section is a sealed class with a Data, a Placeholder and an Empty
 * state, so a `when` over any of them can be exhaustive. Data states also implement
 * UpsellInsightsListItem, and Placeholder states implement LoadingInsightsListItem. Every state
 * implements copyItem, which returns a copy with new maximized and canPin flags and keeps all
 * other fields.
 */
package com.solvolio.insights.models

import com.solvolio.insights.relatedpassages.parallelpassage.ParallelPassagePreview

sealed class RelatedPassageViewModel : ExpandableInsightsListItem {
    sealed class ParallelPassageViewModel : RelatedPassageViewModel() {
        /**
         * Carries the loaded preview; upsellMessage stays null unless a caller supplies one.
         */
        data class Data(
            val parallelPassage: ParallelPassagePreview, override val maximized: Boolean = false,
            override val canPin: Boolean = false, override val upsellMessage: InsightsUpsellMessage? = null
        ) : ParallelPassageViewModel(), UpsellInsightsListItem {
            /**
             * Named arguments are required here because parallelPassage is the first constructor
             * parameter, so copy(maximized, canPin) would not compile.
             */
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
        }

        data class Placeholder(
            override val maximized: Boolean = false, override val canPin: Boolean = false
        ) : ParallelPassageViewModel(), LoadingInsightsListItem {
            /**
             * Positional copy works only because maximized and canPin are the sole parameters, in
             * this order; reordering them would silently swap the flags.
             */
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized, canPin)
        }

        /**
         * Empty has no content and no marker interface, so it is neither a loading item nor an
         * upsell item.
         */
        data class Empty(
            override val maximized: Boolean = false, override val canPin: Boolean = false
        ) : ParallelPassageViewModel() {
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized, canPin)
        }
    }

    sealed class CrossReferencesViewModel : RelatedPassageViewModel() {
        /**
         * Holds a full and a compact rich-text rendering side by side; copyItem keeps both
         * unchanged.
         */
        data class Data(
            val fullRichText: String,
            val compactRichText: String,
            override val maximized: Boolean = false,
            override val canPin: Boolean = false,
            override val upsellMessage: InsightsUpsellMessage? = null
        ) : CrossReferencesViewModel(), UpsellInsightsListItem {
            /**
             * Named arguments keep both text fields and upsellMessage as they are.
             */
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
        }

        data class Placeholder(
            override val maximized: Boolean = false, override val canPin: Boolean = false
        ) : CrossReferencesViewModel(), LoadingInsightsListItem {
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized, canPin)
        }

        data class Empty(
            override val maximized: Boolean = false, override val canPin: Boolean = false
        ) : CrossReferencesViewModel() {
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized, canPin)
        }
    }

    sealed class ReferenceRelationsViewModel : RelatedPassageViewModel() {
        data class Data(
            val fullRichText: String,
            val compactRichText: String,
            override val maximized: Boolean = false,
            override val canPin: Boolean = false,
            override val upsellMessage: InsightsUpsellMessage? = null
        ) : ReferenceRelationsViewModel(), UpsellInsightsListItem {
            /**
             * Like the cross-reference Data, the text parameters come first, so named arguments
             * are needed.
             */
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized = maximized, canPin = canPin)
        }

        data class Placeholder(
            override val maximized: Boolean = false,
            override val canPin: Boolean = false
        ) : ReferenceRelationsViewModel(), LoadingInsightsListItem {
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized, canPin)
        }

        data class Empty(
            override val maximized: Boolean = false, override val canPin: Boolean = false
        ) : ReferenceRelationsViewModel() {
            /**
             * Keeps the state Empty; only the two flags change.
             */
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem = copy(maximized, canPin)
        }
    }
}
