/*
 * Serves every feature and subscription check from one cached set of held license ids, fetched per
 * signed-in user from the license service. Each check passes through isUnlocked, holdsTier or
 * isFeatureUnlocked, which call ensureLoaded to trigger a first fetch and then read the cache
 * through isHeld. Fetches go through updateLicensesData, which serializes them under updateMutex,
 * runs fetchLicenses and stores the result with setLicensesData. setLicensesData emits the change
 * and subscription signals. A successful store purchase forces a new fetch, and the shared state
 * lives in volatile fields written only while the mutex is held.
 */
package com.solvolio.digitallibrary

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.StoreResult
import com.solvolio.digitallibrary.web.LicenseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers feature and subscription checks from the licenses the signed-in account holds, as the
 * license service reports them for the commerce ids of [LicenseManagerFeature] (and any other id
 * asked for). Nothing is granted while signed out, before the licenses are known, or for another
 * user than the one they were fetched for.
 */
class LicenseManager(
    private val accountsRepository: AccountsRepository,
    private val purchaseAuthority: PurchaseAuthority,
    appStoreRepository: AppStoreRepository?,
) : ILicenseManager {

    /**
     * Holds the user id with the ids, so isHeld can reject data fetched before an account switch.
     */
    private class LicensesData(val userId: Int, val heldIds: Set<String>)

    /**
     * With a SupervisorJob, a failure in one launched coroutine or future does not cancel the
     * purchase collector or the other children of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Lets only one fetch run at a time, and guards updateCount and lastUpdateSucceeded so they
     * change together.
     */
    private val updateMutex = Mutex()

    /**
     * Is a concurrent set, so isFeatureUnlocked can add ids from any thread while fetchLicenses
     * copies it. It starts with every feature's license, and the shown code only adds to it.
     */
    private val commerceIds: MutableSet<String> =
        ConcurrentHashMap.newKeySet<String>().apply { addAll(LicenseManagerFeature.entries.map { it.license }) }

    /**
     * Is null while signed out, before the first successful fetch, or after a failed fetch for a
     * user with no data of their own. Readers see it without taking the mutex.
     */
    @Volatile
    private var licensesData: LicensesData? = null

    /**
     * Is recorded before the request, so a failed fetch is not retried by ensureLoaded for the
     * same user. A forced or explicit update still fetches.
     */
    @Volatile
    private var loadAttemptedForUserId: Int? = null

    /**
     * Counts finished updates. Unforced callers compare it before and after waiting for the mutex.
     */
    @Volatile
    private var updateCount = 0

    /**
     * Holds the result handed to unforced callers that find an update finished while they waited.
     */
    @Volatile
    private var lastUpdateSucceeded = false

    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails. Several quick changes
     * reach a slow collector as one pending signal, and with no collector the signal is simply
     * lost.
     */
    private val _licensesChangedSignal =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Fires only when a subscription id appears that was not held before. Removals never fire it.
     */
    private val _subscriptionUnlocked =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Is exposed read-only, so only setLicensesData can emit.
     */
    override val licensesChangedSignal: Flow<Unit> = _licensesChangedSignal.asSharedFlow()

    override val subscriptionUnlocked: Flow<Unit> = _subscriptionUnlocked.asSharedFlow()

    /**
     * The license service reports no expiry, so no resource is known to be expiring.
     */
    override val expiringResourceIds: List<String>
        get() = emptyList()

    init {
        // A completed purchase changes what the account holds.
        scope.launch {
            // Forcing skips the deduplication in updateLicensesData, so each successful purchase
            // triggers a new fetch.
            purchaseAuthority.purchaseResult.collect { result ->
                if (result is StoreResult.Success) updateLicensesData(forced = true)
            }
        }
    }

    /**
     * The number indexes LOGOS_TIERS (0 Plus, 1 Premium, 2 Pro, 3 Max), and higher tiers also
     * count. Here only Max satisfies 3.
     */
    override suspend fun hasMaxSubscription(): Boolean = holdsTier(LOGOS_TIERS, 3)

    override suspend fun hasPremiumSubscription(): Boolean = holdsTier(LOGOS_TIERS, 1)

    override suspend fun hasProSubscription(): Boolean = holdsTier(LOGOS_TIERS, 2)

    override suspend fun hasVerbumMaxSubscription(): Boolean = holdsTier(VERBUM_TIERS, 3)

    override suspend fun hasVerbumProSubscription(): Boolean = holdsTier(VERBUM_TIERS, 2)

    override suspend fun hasVerbumPlusSubscription(): Boolean = holdsTier(VERBUM_TIERS, 0)

    override suspend fun hasVerbumPremiumSubscription(): Boolean = holdsTier(VERBUM_TIERS, 1)

    override suspend fun hasPlusSubscription(): Boolean = holdsTier(LOGOS_TIERS, 0)

    override suspend fun isExperimentalFeaturesPreferenceUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.EXPERIMENTAL_FEATURES_PREFERENCE)

    /**
     * True only if the account holds the license with this commerce id. An id not asked for before
     * is fetched once with the others.
     */
    suspend fun isFeatureUnlocked(commerceId: String): Boolean {
        // A new id with current data forces a refetch so the id is included. A new id without data
        // is fetched by ensureLoaded, since it is already in the set. When signed out, nothing is
        // fetched and the answer is false.
        if (commerceIds.add(commerceId) && hasCurrentData()) updateLicensesData(forced = true) else ensureLoaded()
        return isHeld(commerceId)
    }

    /**
     * Blocks the calling thread until any needed fetch, which may be a network call, finishes.
     */
    @Deprecated("Use suspend overload isFeatureUnlocked(commerceId) instead.")
    override fun isFeatureUnlockedBlocking(commerceId: String): Boolean =
        runBlocking { isFeatureUnlocked(commerceId) }

    override suspend fun isAiAssistantUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.AI_ASSISTANT_PANEL)

    override suspend fun isAiAssistantResearchModeUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.AI_ASSISTANT_RESEARCH_MODE_ALPHA)

    override suspend fun isTextToSpeechFeatureUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.TEXT_TO_SPEECH)

    /**
     * The future runs on the IO scope and completes exceptionally if the check throws.
     */
    override fun isTextToSpeechFeatureUnlockedAsync(): CompletableFuture<Boolean> =
        scope.future { isTextToSpeechFeatureUnlocked() }

    override suspend fun isSermonFeatureUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.SERMONS)

    @Deprecated("Use suspend overload isInterlinearSettingsUnlocked() instead.")
    override fun isInterlinearSettingsUnlockedBlocking(): Boolean =
        runBlocking { isUnlocked(LicenseManagerFeature.INTERLINEAR_SETTINGS) }

    /**
     * The banner, dashboard explore and insights checks all share the one subscription feature set
     * license.
     */
    override suspend fun isBannerSettingsUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.SUBSCRIPTION_FEATURE_SET)

    override suspend fun isDashboardExploreSettingsUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SUBSCRIPTION_FEATURE_SET)

    override suspend fun isInsightsEnabled(): Boolean = isUnlocked(LicenseManagerFeature.SUBSCRIPTION_FEATURE_SET)

    override suspend fun isSermonQuestionsUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.SERMON_TOOLS_QUESTIONS)

    override suspend fun isSermonApplicationsUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SERMON_TOOLS_APPLICATIONS)

    override suspend fun isSermonOutlinesUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.SERMON_TOOLS_OUTLINES)

    override suspend fun isSermonIllustrationsUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SERMON_TOOLS_ILLUSTRATIONS)

    override suspend fun isSermonManagerUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.SERMON_MANAGER)

    override suspend fun isAiGeneratedReadingPlansUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.AI_GENERATED_READING_PLANS)

    override suspend fun isSermonSpeakingModeFeatureUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SERMON_SPEAKING_MODE)

    override suspend fun isRelatedPassagesCardUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.RELATED_PASSAGES_CARDS)

    override suspend fun isRelatedBooksCardUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.RELATED_BOOKS_CARDS)

    override suspend fun isFactbookCardFeatureUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.FACTBOOK_CARD)

    override suspend fun isBibleStudyBuilderUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.BIBLE_STUDY_BUILDER)

    override fun isBibleStudyBuilderUnlockedAsync(): CompletableFuture<Boolean> =
        scope.future { isBibleStudyBuilderUnlocked() }

    override fun isSermonBuilderUnlockedAsync(): CompletableFuture<Boolean> =
        scope.future { isUnlocked(LicenseManagerFeature.SERMON_BUILDER_ANDROID) }

    /**
     * The assistant is any of its four tools.
     */
    override suspend fun isSermonAssistantUnlocked(): Boolean =
        isSermonQuestionsUnlocked() || isSermonApplicationsUnlocked() ||
            isSermonOutlinesUnlocked() || isSermonIllustrationsUnlocked()

    override suspend fun isSermonPopularQuotationsUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SERMON_POPULAR_QUOTATIONS)

    override suspend fun isSearchResultsSynopsisUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SEARCH_RESULTS_SYNOPSIS)

    override suspend fun isBibleSearchResultsSynopsisUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.BIBLE_SEARCH_RESULTS_SYNOPSIS)

    override suspend fun isAiAssistedBibleSearchUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.AI_ASSISTED_BIBLE_SEARCH)

    override suspend fun isAiAssistedArticleSearchUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.AI_ASSISTED_ARTICLE_SEARCH)

    override suspend fun isSummarizationToolUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.SUMMARIZATION_TOOL)

    override suspend fun isMachineTranslationUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.MACHINE_TRANSLATION)

    override suspend fun isTextComparisonUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.TEXT_COMPARISON)

    override suspend fun isGuidebookUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.GUIDEBOOK)

    /**
     * Blocks the calling thread like the other runBlocking members.
     */
    val isGuidebookEnabled: Boolean
        get() = runBlocking { isGuidebookUnlocked() }

    val isFactbookFeatureUnlocked: Boolean
        get() = runBlocking { isUnlocked(LicenseManagerFeature.FACTBOOK) }

    override suspend fun isChristianHistoryUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.CHRISTIAN_HISTORY)

    override suspend fun isNotesInsertMediaUnlocked(): Boolean = isUnlocked(LicenseManagerFeature.NOTES_INSERT_MEDIA)

    override suspend fun isPrintLibraryCatalogUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.PRINT_LIBRARY_CATALOG)

    override suspend fun isBibleStudyBuilderAiQuestionsUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.BIBLE_STUDY_BUILDER_AI_QUESTIONS)

    override suspend fun isSearchResultSummarizationUnlocked(): Boolean =
        isUnlocked(LicenseManagerFeature.SEARCH_RESULT_SUMMARIZATION)

    /**
     * Unforced, so callers that overlap with a running update share its result.
     */
    override suspend fun updateLicensesData(): Boolean = updateLicensesData(forced = false)

    /**
     * Fetches the held licenses. Unforced, a caller that waited for another update to finish takes
     * that update's result instead of fetching again.
     */
    override suspend fun updateLicensesData(forced: Boolean): Boolean {
        // The count is read before waiting for the lock. Example: A holds the lock, B reads 5 and
        // waits, A finishes and makes it 6, and B then sees 6 != 5 and returns A's result without
        // fetching.
        val countBefore = updateCount
        return updateMutex.withLock {
            if (!forced && updateCount != countBefore) return@withLock lastUpdateSucceeded
            val succeeded = fetchLicenses()
            // Both writes happen inside the lock, so a waiter that sees the new count also sees
            // the matching result.
            lastUpdateSucceeded = succeeded
            updateCount++
            succeeded
        }
    }

    @Deprecated("Use updateLicensesData(forced) as a suspend coroutine function.")
    override fun updateLicensesDataBlocking(forced: Boolean): Boolean = runBlocking { updateLicensesData(forced) }

    /**
     * Switches to IO itself because callers may be on any dispatcher.
     */
    private suspend fun fetchLicenses(): Boolean = withContext(Dispatchers.IO) {
        if (!accountsRepository.isAuthenticated) {
            // Signing out clears the cache, which fires the change signal if any ids were held.
            setLicensesData(null)
            return@withContext false
        }
        val userId = accountsRepository.userId
        // Is set even if the request below fails, which keeps ensureLoaded from looping on
        // failures.
        loadAttemptedForUserId = userId
        val heldIds = try {
            // The id list is copied now, so ids added during the request are left out until the
            // next fetch. use closes the service afterwards.
            LicenseService().use { it.checkForLicenses(commerceIds.toList()) }
        } catch (e: Exception) {
            // Any exception counts as a failed fetch and returns false, with no rethrow.
            Log.w(TAG, "Licenses could not be fetched", e)
            null
        }
        if (heldIds == null) {
            // Data of another user never stands for this one.
            if (licensesData?.userId != userId) setLicensesData(null)
            return@withContext false
        }
        // Stores a set, so membership checks in isHeld stay fast.
        setLicensesData(LicensesData(userId, heldIds.toSet()))
        true
    }

    /**
     * Always runs inside updateMutex, because its only caller is fetchLicenses. It compares the
     * held id sets, so a refetch that returns the same ids emits nothing.
     */
    private fun setLicensesData(newData: LicensesData?) {
        val oldIds = licensesData?.heldIds.orEmpty()
        licensesData = newData
        val newIds = newData?.heldIds.orEmpty()
        if (oldIds != newIds) {
            _licensesChangedSignal.tryEmit(Unit)
            // Example: going from {A} to {A, Logos Pro} fires both signals, while going from {A}
            // to {} fires only the change signal.
            if (SUBSCRIPTION_IDS.any { it in newIds && it !in oldIds }) _subscriptionUnlocked.tryEmit(Unit)
        }
    }

    /**
     * Is true only when the cache belongs to the user signed in now.
     */
    private fun hasCurrentData(): Boolean =
        accountsRepository.isAuthenticated && licensesData?.userId == accountsRepository.userId

    private fun isHeld(commerceId: String): Boolean {
        val data = licensesData ?: return false
        // Checks the account on every read, so sign-out or an account switch hides old licenses at
        // once, before any refetch.
        return accountsRepository.isAuthenticated && data.userId == accountsRepository.userId &&
            commerceId in data.heldIds
    }

    /**
     * Fetches the licenses once per user if none are known yet.
     */
    private suspend fun ensureLoaded() {
        // Skips fetching when data is current or a load was already tried for this user. Every
        // answer is then read from the cache, and a failed load leaves it false until an update
        // succeeds.
        if (accountsRepository.isAuthenticated && !hasCurrentData() &&
            loadAttemptedForUserId != accountsRepository.userId) {
            updateLicensesData(forced = false)
        }
    }

    private suspend fun isUnlocked(feature: LicenseManagerFeature): Boolean {
        ensureLoaded()
        return isHeld(feature.license)
    }

    /**
     * True if any tier from [lowest] up (Plus, Premium, Pro, Max) is held.
     */
    private suspend fun holdsTier(tiers: List<LicenseManagerFeature>, lowest: Int): Boolean {
        ensureLoaded()
        // drop(lowest) keeps the given tier and those above it. Example: lowest 1 checks Premium,
        // Pro and Max.
        return tiers.drop(lowest).any { isHeld(it.license) }
    }

    companion object {
        private const val TAG = "LicenseManager"

        /**
         * The one manager is the one the Hilt graph builds.
         */
        @JvmStatic
        fun getInstance(): LicenseManager = LogosServices.getLicenseManager() as LicenseManager

        /**
         * The list order is the tier rank that holdsTier indexes into.
         */
        private val LOGOS_TIERS = listOf(
            LicenseManagerFeature.LOGOS_PLUS_SUBSCRIPTION,
            LicenseManagerFeature.LOGOS_PREMIUM_SUBSCRIPTION,
            LicenseManagerFeature.LOGOS_PRO_SUBSCRIPTION,
            LicenseManagerFeature.LOGOS_MAX_SUBSCRIPTION,
        )

        private val VERBUM_TIERS = listOf(
            LicenseManagerFeature.VERBUM_PLUS_SUBSCRIPTION,
            LicenseManagerFeature.VERBUM_PREMIUM_SUBSCRIPTION,
            LicenseManagerFeature.VERBUM_PRO_SUBSCRIPTION,
            LicenseManagerFeature.VERBUM_MAX_SUBSCRIPTION,
        )

        /**
         * Includes the subscription feature set, so gaining it alone also fires
         * subscriptionUnlocked.
         */
        private val SUBSCRIPTION_IDS =
            (LOGOS_TIERS + VERBUM_TIERS + LicenseManagerFeature.SUBSCRIPTION_FEATURE_SET).map { it.license }
    }
}
