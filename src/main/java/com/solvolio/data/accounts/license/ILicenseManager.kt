package com.solvolio.data.accounts.license

import kotlinx.coroutines.flow.Flow
import java.util.concurrent.CompletableFuture

/**
 * Feature-unlock and entitlement checks.
 *
 * For subscription level checks, use hasMaxSubscription(), hasPremiumSubscription().
 */
interface ILicenseManager {
    /**
     * Plain list, not a Flow: it holds what is known when read, so callers should read it again
     * after licensesChangedSignal emits. Every check below suspends except the Blocking and Async
     * variants, which serve callers that cannot suspend; the Blocking ones are deprecated.
     */
    val expiringResourceIds: List<String>

    /**
     * Signal emitted whenever the license state changes. This is a pure signal - it does NOT
     * carry data. Consumers that cache data derived from licenses should subscribe to this
     * signal to know when to re-query the license manager.
     */
    val subscriptionUnlocked: Flow<Unit>

    /**
     * Signal emitted when the licenses have changed.
     */
    val licensesChangedSignal: Flow<Unit>

    /**
     * Returns true if the user has Logos Max subscription.
     */
    suspend fun hasMaxSubscription(): Boolean

    /**
     * Returns true if the user has Logos Premium subscription.
     */
    suspend fun hasPremiumSubscription(): Boolean

    /**
     * Returns true if the user has Logos Pro or higher subscription.
     */
    suspend fun hasProSubscription(): Boolean

    /**
     * Returns true if the user has Verbum Max subscription.
     */
    suspend fun hasVerbumMaxSubscription(): Boolean

    /**
     * Returns true if the user has Verbum Pro or higher subscription.
     */
    suspend fun hasVerbumProSubscription(): Boolean

    /**
     * Returns true if the user has Verbum Plus or higher subscription.
     */
    suspend fun hasVerbumPlusSubscription(): Boolean

    /**
     * Returns true if the user has Verbum Premium or higher subscription.
     */
    suspend fun hasVerbumPremiumSubscription(): Boolean

    /**
     * Returns true if the user has at least Plus subscription.
     */
    suspend fun hasPlusSubscription(): Boolean

    /**
     * Step: Experimental features preference access.
     */
    suspend fun isExperimentalFeaturesPreferenceUnlocked(): Boolean

    /**
     * Blocking check whether the feature with the given commerce id is unlocked.
     */
    @Deprecated("Use suspend overload isFeatureUnlocked(commerceId) instead.")
    fun isFeatureUnlockedBlocking(commerceId: String): Boolean

    /**
     * Step: AI Assistant feature.
     */
    suspend fun isAiAssistantUnlocked(): Boolean

    /**
     * Step: AI Assistant Research Mode.
     */
    suspend fun isAiAssistantResearchModeUnlocked(): Boolean

    /**
     * Step: Text to Speech feature.
     */
    suspend fun isTextToSpeechFeatureUnlocked(): Boolean

    /**
     * Step: Text to Speech feature, as a future.
     */
    fun isTextToSpeechFeatureUnlockedAsync(): CompletableFuture<Boolean>

    /**
     * Step: Sermon feature.
     */
    suspend fun isSermonFeatureUnlocked(): Boolean

    /**
     * Step: Interlinear Settings access.
     */
    @Deprecated("Use suspend overload isInterlinearSettingsUnlocked() instead.")
    fun isInterlinearSettingsUnlockedBlocking(): Boolean

    /**
     * Step: Banner Settings access.
     */
    suspend fun isBannerSettingsUnlocked(): Boolean

    /**
     * Step: Dashboard Explore cards settings access.
     */
    suspend fun isDashboardExploreSettingsUnlocked(): Boolean

    /**
     * Step: check if insights are enabled.
     */
    suspend fun isInsightsEnabled(): Boolean

    // ── Sermon Assistant Sub-Features ──

    /**
     * Step: Sermon Questions access.
     */
    suspend fun isSermonQuestionsUnlocked(): Boolean

    /**
     * Step: Sermon Applications access.
     */
    suspend fun isSermonApplicationsUnlocked(): Boolean

    /**
     * Step: Sermon Outlines access.
     */
    suspend fun isSermonOutlinesUnlocked(): Boolean

    /**
     * Step: Sermon Illustrations access.
     */
    suspend fun isSermonIllustrationsUnlocked(): Boolean

    /**
     * Step: Sermon Manager access.
     */
    suspend fun isSermonManagerUnlocked(): Boolean

    /**
     * Step: AI Generated Reading Plans access.
     */
    suspend fun isAiGeneratedReadingPlansUnlocked(): Boolean

    /**
     * Step: Sermon Speaking Mode feature access.
     */
    suspend fun isSermonSpeakingModeFeatureUnlocked(): Boolean

    /**
     * Step: Related Passages card access.
     */
    suspend fun isRelatedPassagesCardUnlocked(): Boolean

    /**
     * Step: Related Books card access.
     */
    suspend fun isRelatedBooksCardUnlocked(): Boolean

    /**
     * Step: Factbook card access.
     */
    suspend fun isFactbookCardFeatureUnlocked(): Boolean

    /**
     * Step: Bible Study Builder access.
     */
    suspend fun isBibleStudyBuilderUnlocked(): Boolean

    /**
     * Step: Bible Study Builder access, as a future.
     */
    fun isBibleStudyBuilderUnlockedAsync(): java.util.concurrent.CompletableFuture<Boolean>

    /**
     * Step: Sermon Builder access, as a future.
     */
    fun isSermonBuilderUnlockedAsync(): java.util.concurrent.CompletableFuture<Boolean>

    /**
     * Step: Sermon Assistant access.
     */
    suspend fun isSermonAssistantUnlocked(): Boolean

    /**
     * Step: Sermon Popular Quotations sidebar card access.
     */
    suspend fun isSermonPopularQuotationsUnlocked(): Boolean

    /**
     * Step: Check if synopsis search results capability is unlocked
     */
    suspend fun isSearchResultsSynopsisUnlocked(): Boolean

    /**
     * Step: Check if Bible keyword search results synopsis is unlocked
     */
    suspend fun isBibleSearchResultsSynopsisUnlocked(): Boolean

    /**
     * Step: AI-Assisted Bible topic search feature.
     */
    suspend fun isAiAssistedBibleSearchUnlocked(): Boolean

    /**
     * Step: AI-Assisted article topic search feature.
     */
    suspend fun isAiAssistedArticleSearchUnlocked(): Boolean

    /**
     * Step: check if the summarization tool is unlocked.
     */
    suspend fun isSummarizationToolUnlocked(): Boolean

    /**
     * Step: check if machine translation is unlocked via entitlement.
     */
    suspend fun isMachineTranslationUnlocked(): Boolean

    /**
     * Step: check if text comparison is unlocked via entitlement.
     */
    suspend fun isTextComparisonUnlocked(): Boolean

    /**
     * Step: check if the guidebooks entitlement is unlocked.
     */
    suspend fun isGuidebookUnlocked(): Boolean

    /**
     * Step: check if Christian history timeline feature is unlocked via entitlement.
     */
    suspend fun isChristianHistoryUnlocked(): Boolean

    /**
     * Step: check if NotesInsertMedia is unlocked via entitlement.
     */
    suspend fun isNotesInsertMediaUnlocked(): Boolean

    /**
     * Step: check if Print Library Catalog feature is unlocked via entitlement.
     */
    suspend fun isPrintLibraryCatalogUnlocked(): Boolean

    /**
     * Step: check if AI Bible Study Builder questions feature is unlocked via entitlement.
     */
    suspend fun isBibleStudyBuilderAiQuestionsUnlocked(): Boolean

    /**
     * Step: check if AI search result summarization is unlocked via entitlement.
     */
    suspend fun isSearchResultSummarizationUnlocked(): Boolean

    /**
     * Update license data from the backend.
     */
    suspend fun updateLicensesData(): Boolean

    /**
     * Update license data from the backend with optional force parameter.
     *
     * @param forced If true, force a full refresh
     */
    suspend fun updateLicensesData(forced: Boolean): Boolean

    /**
     * Blocking version of updateLicensesData.
     *
     * @param forced If true, force a full refresh
     * @return true if update was successful, false otherwise
     */
    @Deprecated("Use updateLicensesData(forced) as a suspend coroutine function.")
    fun updateLicensesDataBlocking(forced: Boolean): Boolean
}
