package com.solvolio.commonlogos.search.model

import android.util.Log
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FeatureAccessDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FreeUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.UpdateFeatureAccessHostInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends this host's feature access and free-usage state to the search web component through
 * LogosInterop, and records AI usage for semantic searches.
 */
class SearchInterop(
    internal val presenter: ISearchPresenter,
    private val accountsRepository: AccountsRepository,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val licenseManager: ILicenseManager,
    private val logosStoreRepository: LogosStoreRepository,
    private val moshi: Moshi,
    private val coroutineScope: CoroutineScope,
    private val currentInteropVersion: InteropVersion
) {

    companion object {
        private val TAG: String = SearchInterop::class.java.simpleName
    }

    /**
     * Must be assigned before any request is sent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logosInterop: LogosInterop

    // State members
    private var aiBibleSearchFreeUsageDto: FreeUsageDto? = null
    /**
     * These hold the last values sent and are null until the first send; they are compared to skip
     * repeat updates.
     */
    private var semanticEngineFreeUsageDto: FreeUsageDto? = null
    private var resultsSynopsisFreeUsageDto: FreeUsageDto? = null
    private var bibleResultsSynopsisFreeUsageDto: FreeUsageDto? = null

    /**
     * Only a change in one of the four free-usage values triggers a send. License, store and
     * sign-in flags are read later and are not compared, so a change in them alone sends nothing.
     */
    internal fun requestUpdateFeatureAccess() {
        val aiBibleSearchFreeUsageDto = newAiBibleSearchFreeUsageDto()
        val semanticEngineFreeUsageDto = newSemanticEngineFreeUsageDto()
        val resultsSynopsisFreeUsageDto = newResultsSynopsisFreeUsageDto()
        val bibleResultsSynopsisFreeUsageDto = newBibleResultsSynopsisDto()

        // De-dup
        if (aiBibleSearchFreeUsageDto == this.aiBibleSearchFreeUsageDto &&
            semanticEngineFreeUsageDto == this.semanticEngineFreeUsageDto &&
            resultsSynopsisFreeUsageDto == this.resultsSynopsisFreeUsageDto &&
            bibleResultsSynopsisFreeUsageDto == this.bibleResultsSynopsisFreeUsageDto) {
            return
        }

        // These are stored before launching, so a second call made before the coroutine runs is
        // de-duplicated.
        this.aiBibleSearchFreeUsageDto = aiBibleSearchFreeUsageDto
        this.semanticEngineFreeUsageDto = semanticEngineFreeUsageDto
        this.resultsSynopsisFreeUsageDto = resultsSynopsisFreeUsageDto
        this.bibleResultsSynopsisFreeUsageDto = newBibleResultsSynopsisDto()

        // The coroutine reads the fields when it runs, so a newer call that has already replaced
        // them sends the newer values.
        coroutineScope.launch {
            val featureAccessDto = FeatureAccessDto(
                alexandriaEnabled = licenseManager.isAiAssistedArticleSearchUnlocked(),
                alexandriaFreeUsage = this@SearchInterop.semanticEngineFreeUsageDto,
                bibleSearchEnabled = licenseManager.isAiAssistedBibleSearchUnlocked(),
                bibleSearchFreeUsage = this@SearchInterop.aiBibleSearchFreeUsageDto,
                resultSummarizationEnabled = licenseManager.isSearchResultSummarizationUnlocked(),
                resultsSynopsisEnabled = licenseManager.isSearchResultsSynopsisUnlocked(),
                resultsSynopsisFreeUsage = this@SearchInterop.resultsSynopsisFreeUsageDto,
                bibleResultsSynopsisEnabled = licenseManager.isBibleSearchResultsSynopsisUnlocked(),
                bibleResultsSynopsisFreeUsage = this@SearchInterop.bibleResultsSynopsisFreeUsageDto,
                isSubscriptionUpsellEnabled = logosStoreRepository.isSubscriptionUpsellEnabled(),
                isFreeTrialEligible = logosStoreRepository.isFreeTrialEligible(),
                isAuthenticated = accountsRepository.isAuthenticated()
            )

            val req =
                HostInteropRequestDto(
                    version = currentInteropVersion,
                    requestUpdateFeatureAccess = UpdateFeatureAccessHostInteropRequestDto(
                        featureAccessDto))

            // The host's response is not used.
            sendHostRequest(req) {
                Result.success("")
            }
        }
    }

    private fun sendHostRequest(req: HostInteropRequestDto,
                                responseHandler: (Result<String>) -> Unit) {
        val json = moshi.adapter(HostInteropRequestDto::class.java).toJson(req)

        logosInterop.sendRequest("logos.search.hostRequest", json, responseHandler)
    }

    /**
     * Returns the block's result as JSON. Text is encoded as a JSON string literal, so abc becomes
     * "abc" with quotes. A null result gives success(null). Any exception is logged and returned
     * as a failure.
     */
    private suspend fun <T : Any> tryCatch(tryBlock: suspend () -> T?): Result<String?> =
        try {
            val result = tryBlock()?.let {
                if (it is CharSequence)
                    moshi.adapter(String::class.java).toJson(it.toString())
                else moshi.adapter(it.javaClass).toJson(it)
            }

            Result.success(result)
        } catch (e: Http.ResponseException) {
            Log.e(TAG, "Caught HTTP response exception: " + e.message + ".", e)
            Result.failure(e)
        } catch (e: Exception) {
            Log.e(TAG, "Caught exception: " + e.message + ".", e)
            Result.failure(e)
        }

    /**
     * Usage is recorded only when the search is semantic, the device is online and the current
     * kind has database access.
     */
    internal suspend fun updateRepositoryUsage() {
        // No semantic search => no usage
        if (!presenter.isSemantic()) {
            return
        }

        if (!isOnline()) {
            return
        }

        // Kinds other than ALL, BOOKS and BIBLE never record usage.
        var canAccessDatabase = when (presenter.searchKind) {
            SearchKind.ALL, SearchKind.BOOKS -> {
                licenseManager.isAiAssistedArticleSearchUnlocked()
            }
            SearchKind.BIBLE -> {
                licenseManager.isAiAssistedBibleSearchUnlocked()
            }
            else -> {
                false
            }
        }
        canAccessDatabase = canAccessDatabase || presenter.searchKind == SearchKind.BIBLE

        if (!canAccessDatabase) {
            return
        }

        aiCreditsRepository.updateAiUsage(true)
    }
}
