/*
 * Models the states of the word info insights item as a sealed hierarchy: placeholder, alert,
 * surface text data, and a nested word lookup branch with its own placeholder and data. Every
 * variant carries maximized and canPin, both false by default. Each implements copyItem through
 * the data class copy, so callers can change those two flags without knowing the concrete type
 * while all other fields are kept.
 */
package com.solvolio.insights.models

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.wordinfo.models.InsightsWordInfoSurfaceText

sealed interface InsightsWordInfo : ExpandableInsightsListItem {
    /**
     * Word lookup states nest here so that code can match every lookup variant with a single is
     * WordLookup check.
     */
    sealed interface WordLookup : InsightsWordInfo {
        data class Placeholder(
            override val maximized: Boolean = false,
            override val canPin: Boolean = false,
        ) : WordLookup {
            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
                copy(maximized = maximized, canPin = canPin)
        }

        data class Data(
            val wordData: WordData,
            val keyArticles: LinkedHashMap<InsightsLookupOption, InsightsKeyArticle>,
            val selectedOption: InsightsLookupOption,
            val isBible: Boolean,
            override val maximized: Boolean = false,
            override val canPin: Boolean = false,
        ) : WordLookup {
            /**
             * Built once when the object is created from keyArticles, keeping insertion order but
             * dropping Error articles; for example, entries A ok, B Error, C ok give tabs A then
             * C.
             */
            val tabs: Map<InsightsLookupOption, InsightsKeyArticle> =
                LinkedHashMap<InsightsLookupOption, InsightsKeyArticle>().apply {
                    keyArticles.forEach { (key, value) ->
                        if (value !is InsightsKeyArticle.Error) put(key, value)
                    }
                }

            override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
                copy(maximized = maximized, canPin = canPin)
        }
    }

    data class Data(
        val surfaceTexts: List<InsightsWordInfoSurfaceText>,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : InsightsWordInfo {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class Placeholder(
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : InsightsWordInfo {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }

    data class Alert(
        val alert: InsightsAlert,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false,
    ) : InsightsWordInfo {
        override fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem =
            copy(maximized = maximized, canPin = canPin)
    }
}
