/*
 * Declares the contract for fetching insight card data and for keeping card settings by a string
 * key. The four fetch calls wrap success or failure in Result. The settings come as getter and
 * setter pairs for custom resources, expanded sections, maximized cards and the lookup option.
 */
package com.solvolio.data.insights

import com.solvolio.data.insights.models.InsightsLookupOption
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.insights.models.MaximizedInsightsCard
import com.solvolio.data.network.mobileapi.models.GetFactbookDataResponseDto
import com.solvolio.data.network.mobileapi.models.GetRelatedBooksResponseDto
import com.solvolio.data.network.mobileapi.models.GetRelatedPassagesResponseDto
import com.solvolio.data.network.mobileservicesapi.models.SurfaceTextDto

interface InsightsRepository {
    // card data
    suspend fun getFactbookCard(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<GetFactbookDataResponseDto>
    /**
     * Takes the same resource and span arguments as getFactbookCard, but returns a list of surface
     * texts.
     */
    suspend fun getWordInfoCard(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<List<SurfaceTextDto>>
    /**
     * Needs only a reference string, with no resource or span.
     */
    suspend fun getRelatedPassages(reference: String): Result<GetRelatedPassagesResponseDto>
    suspend fun getRelatedBooks(
        customResourceKey: String,
        resourceId: String,
        reference: String
    ): Result<GetRelatedBooksResponseDto>

    // card customization
    fun getAllCustomResources(key: String): Map<InsightsSection, Map<String, String>>
    /**
     * Unlike every other member, the custom-resource accessors do not suspend, so they can be
     * called outside a coroutine.
     */
    fun setAllCustomResources(key: String, customResources: Map<InsightsSection, Map<String, String>>)
    fun setCustomResource(key: String, section: InsightsSection, resourceType: String, resourceId: String)

    // card expansion states
    suspend fun getExpandedWordSections(key: String): List<InsightsSection>
    /**
     * Word and verse cards keep their expanded sections in separate lists.
     */
    suspend fun setExpandedWordSections(key: String, sections: List<InsightsSection>)
    suspend fun getExpandedVerseSections(key: String): List<InsightsSection>
    suspend fun setExpandedVerseSections(key: String, sections: List<InsightsSection>)

    // global state
    suspend fun getMaximizedWordCard(key: String): MaximizedInsightsCard?
    suspend fun setMaximizedWordCard(key: String, maximizedInsightsCard: MaximizedInsightsCard?)
    /**
     * A null result means no card is maximized, and passing null to the setter is allowed.
     */
    suspend fun getMaximizedVerseCard(key: String): MaximizedInsightsCard?
    suspend fun setMaximizedVerseCard(key: String, maximizedInsightsCard: MaximizedInsightsCard?)
    /**
     * Non-null, so a value must come back even for a key that was never set.
     */
    suspend fun getLookupOption(key: String): InsightsLookupOption
    suspend fun setLookupOption(key: String, option: InsightsLookupOption)
}
