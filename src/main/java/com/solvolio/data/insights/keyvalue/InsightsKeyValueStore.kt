/*
 * Declares suspending accessors for insights display state: which sections are expanded, kept
 * separately for verse and word lookups, the chosen lookup option, and an optional maximized card
 * for each lookup kind. Each value has a matching getter and setter.
 */
package com.solvolio.data.insights.keyvalue

import com.solvolio.data.insights.models.InsightsLookupOption
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.insights.models.MaximizedInsightsCard

interface InsightsKeyValueStore {
    suspend fun getExpandedVerseSections(): List<InsightsSection>
    suspend fun setExpandedVerseSections(sections: List<InsightsSection>)
    suspend fun getExpandedWordSections(): List<InsightsSection>
    suspend fun setExpandedWordSections(sections: List<InsightsSection>)
    suspend fun getLookupOption(): InsightsLookupOption
    suspend fun setLookupOption(option: InsightsLookupOption)

    /**
     * Both maximized-card accessors are nullable, so null can be read back and passed in.
     */
    suspend fun getMaximizedVerseCard(): MaximizedInsightsCard?
    suspend fun setMaximizedVerseCard(maximizedInsightsCard: MaximizedInsightsCard?)
    suspend fun getMaximizedWordCard(): MaximizedInsightsCard?
    suspend fun setMaximizedWordCard(maximizedInsightsCard: MaximizedInsightsCard?)
}
